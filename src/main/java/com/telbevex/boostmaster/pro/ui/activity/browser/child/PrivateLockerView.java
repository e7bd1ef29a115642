/*
 * Runs a pattern-lock screen inside a given root view. It either records a new pattern or checks a
 * drawn one against the pattern stored in preferences. The constructor chooses set mode when
 * nothing is stored, then binds the texts and the PatternLockView. Each finished drawing goes
 * through the pattern listener to checkPwd, which updates the texts and view mode and saves or
 * compares the pattern string. On success it notifies the LockerListener and hides the root view.
 * showLockerView and closeLockerView toggle visibility and isShowing, and closing also resets the
 * two-step entry state.
 */
package com.telbevex.boostmaster.pro.ui.activity.browser.child;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.util.List;

public class PrivateLockerView implements View.OnClickListener {

    /**
     * Preference key under which the confirmed pattern string is saved and later read back for
     * comparison.
     */
    private final String SHARE_PRIVATE_BOOK_MARK_PWD = "share_pri_bm_pwd";

    /**
     * Minimum length of the pattern string accepted as the first drawing of a new pattern.
     */
    private final int PWD_LENTH = 4;

    /**
     * When true, drawings define a new pattern; when false, they are compared with the stored one.
     */
    private boolean isSetPwd;

    private View lockerRootView;
    private Context mContext;
    private TextView infoTextView;
    private TextView info1TextView;

    /**
     * First drawing in set mode, kept until the second drawing confirms or rejects it.
     */
    private String lastPwd = "";
    /**
     * Counts mismatched confirmations; inputCount is 0 while awaiting the first drawing and 1
     * while awaiting the confirmation.
     */
    int errorCount;
    int inputCount;

    private PatternLockView lockView;
    private LockerListener mLockerListener;

    private boolean isShowing;

    public interface LockerListener{
        void unlock();
    }

    public PrivateLockerView(Context context, View rootView) {
        this.lockerRootView = rootView;
        this.mContext = context;
        // Must follow the mContext assignment because it reads preferences; an empty stored value
        // means set mode.
        isSetPwd = !hasBookMarkPassword();
        initView();
    }

    /**
     * In set mode the pattern has to be drawn twice before it is saved;
     * otherwise it is compared with the saved pattern.
     */
    private void checkPwd(String pwd) {
        try {
            if (isSetPwd) {
                // First step: a drawing shorter than PWD_LENTH is shown as wrong and inputCount
                // stays 0, so the user simply draws again.
                if (inputCount == 0) {
                    infoTextView.setText(mContext.getString(R.string.applock_input_pwd_tip));
                    info1TextView.setText(mContext.getString(R.string.locker_setpwd_info));
                    if (pwd.length() < PWD_LENTH) {
                        lockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    } else {
                        infoTextView.setText(mContext.getString(R.string.applock_second_input));
                        info1TextView.setText(mContext.getString(R.string.locker_draw_agin));
                        lastPwd = pwd;
                        inputCount++;
                    }
                } else {
                    // Confirmation step: a match saves the pattern, notifies the listener and
                    // closes, and closing clears the counters and lastPwd.
                    if(pwd.equals(lastPwd)) {
                        infoTextView.setText(mContext.getString(R.string.locker_completed));
                        info1TextView.setText(mContext.getString(R.string.locker_your_pattern));
                        lockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        PrefsUtils.setString(mContext, SHARE_PRIVATE_BOOK_MARK_PWD, pwd);
                        if(mLockerListener != null) {
                            mLockerListener.unlock();
                        }
                        closeLockerView();
                    }else {
                        lockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        info1TextView.setText(mContext.getString(R.string.locker_wrong_pattern));
                        errorCount++;
                        // The first mismatch leaves errorCount at 1 and stays in confirmation; the
                        // second makes it 2, so both drawings are discarded and entry restarts at
                        // the first step.
                        if (errorCount > 1) {
                            infoTextView.setText(mContext.getString(R.string.applock_input_pwd_tip));
                            info1TextView.setText(mContext.getString(R.string.locker_setpwd_info));
                            inputCount = 0;
                            errorCount = 0;
                            lastPwd = "";
                        }
                    }
                }
            } else {
                // Check mode has no error counter, so a wrong pattern only shows the error text
                // and any number of retries is allowed.
                String oldPwd = PrefsUtils.getString(mContext, SHARE_PRIVATE_BOOK_MARK_PWD, "");
                if(pwd.equals(oldPwd)) {
                    lockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    if(mLockerListener != null) {
                        mLockerListener.unlock();
                    }
                    closeLockerView();
                }else {
                    lockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    info1TextView.setText(mContext.getString(R.string.locker_wrong_pattern));
                }
            }
        }catch (Exception e) {
            // Exceptions are logged and swallowed, so the locker stays on screen in its current
            // step.
            AppLog.logException(e);
        }
    }

    private void initGestureView() {

        try {
            lockView.addPatternLockListener(mPatternLockViewListener);
            // 3x3 grid of dots.
            lockView.setDotCount(3);
            lockView.setPathWidth((int) ResourceUtils.getDimensionInPx(mContext, R.dimen.pattern_lock_path_width));
            lockView.setAspectRatioEnabled(true);
            lockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
            lockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            lockView.setDotAnimationDuration(150);
            lockView.setPathEndAnimationDuration(100);
            lockView.setInStealthMode(false);
            lockView.setTactileFeedbackEnabled(true);
            lockView.setInputEnabled(true);
        }catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void initView() {
        try {
            // With a null root nothing is bound and no pattern listener is attached, so the locker
            // never reacts to drawings.
            if(lockerRootView != null) {
                ((TextView)lockerRootView.findViewById(R.id.titlebar_title)).setText("");
                View back = lockerRootView.findViewById(R.id.titlebar_back);
                back.setOnClickListener(this);
                lockView = (PatternLockView) lockerRootView.findViewById(R.id.pb_lock_view);
                infoTextView = (TextView) lockerRootView.findViewById(R.id.pb_locker_title);
                info1TextView = (TextView) lockerRootView.findViewById(R.id.pb_locker_info);
                lockerRootView.findViewById(R.id.titlebar_title).setVisibility(View.GONE);
                initGestureView();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Returns to the first step of set mode and restores the first-step prompts, even when the
     * locker is in check mode.
     */
    private void resetData() {
        inputCount = 0;
        errorCount = 0;
        lastPwd = "";
        if(infoTextView != null) {
            infoTextView.setText(mContext.getString(R.string.applock_input_pwd_tip));
        }

        if(info1TextView != null) {
            info1TextView.setText(mContext.getString(R.string.locker_setpwd_info));
        }
    }

    public void closeLockerView() {
        if(lockerRootView != null) {
            isShowing = false;
            lockerRootView.setVisibility(View.GONE);
        }
        // Runs even when the root is null, so the entry state is reset on every close.
        resetData();
    }

    /**
     * An empty stored value counts as no pattern.
     */
    public boolean hasBookMarkPassword() {
        String oldPwd = PrefsUtils.getString(mContext, SHARE_PRIVATE_BOOK_MARK_PWD, "");
        if(TextUtils.isEmpty(oldPwd)) {
            return false;
        }else {
            return true;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.titlebar_back:
                    // The back button hides the locker without calling unlock, so the protected
                    // content stays hidden.
                    closeLockerView();
                    break;
                default:
                    break;
            }
        }catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Each completed drawing is converted to a string, checked, and then cleared so the
            // next drawing starts from an empty grid.
            String psw = PatternLockUtils.patternToString(lockView, pattern);
            checkPwd(psw);
            lockView.clearPattern();
        }

        @Override
        public void onCleared() {
            AppLog.logError("Pattern Unlock onCleared：");
        }
    };

    public void setLockerListener(LockerListener listener) {
        this.mLockerListener = listener;
    }

    /**
     * param @reset  true /false true: resetPwd
     * 重置密码方法调用
     */
    public void setResetPwd(boolean reset) {
        // Counters and lastPwd are not cleared here; they are reset by closeLockerView.
        this.isSetPwd = reset;
    }

    public void showLockerView() {
        // State is not reset when the locker is shown; this relies on the reset done by the last
        // close.
        if(lockerRootView != null) {
            isShowing = true;
            lockerRootView.setVisibility(View.VISIBLE);
        }
    }
}
