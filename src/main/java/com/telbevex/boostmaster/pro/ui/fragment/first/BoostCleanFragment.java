/*
 * Plays a staged memory-boost screen and then switches to a finish page. If needShowFinishPage
 * reports the stored run time calls for it, the finish page is shown at once and memory is
 * cleaned. Otherwise a background task builds the app list and kills those apps while a chain of
 * animation callbacks runs: scan view, shrink, cleaning view with a looping app icon, round line,
 * completed circle, then fade-out and finish page. managerList, curAppNum, totalAppNum and
 * totalMemorySize are shared between the background task and the UI callbacks. release drops every
 * view reference and clears queued page switches when the view is destroyed.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.hardware.MemoryCleaner;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.ui.view.RoundLineView;
import com.telbevex.boostmaster.pro.ui.view.ScanView;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.List;

public class BoostCleanFragment extends BaseBackFragment {
    /**
     * Message codes handled by mHandler: the first fades into the clean-finish page, the second
     * opens the all-finish page.
     */
    private static final int MSG_SHOW_CLEAN_FINISH_PAGE = 10;
    private static final int MSG_SHOW_All_FINISH_PAGE = 20;

    private TextView titleTextView;
    private TextView totalNumTextView;
    private TextView totalUnitTextView;
    private TextView releasedTextView;
    private TextView runAppsTextView;
    private TextView cleaningRunAppsTextView;
    private ImageView appIconImageView;
    private ImageView backBtnImageView;
    private ScanView mScanView;
    private RoundLineView mRoundLineView;
    private LinearLayout cleaningLayout;
    private LinearLayout rootLayout;
    private Animation animScaleSmall;

    private List<AppManager> managerList;
    private AppManager currentApp;

    /**
     * Number of app icons to cycle through. onCreateView replaces it with a random count, and
     * resetTotalAppNum caps it at the list size.
     */
    private int totalAppNum = 10;
    /**
     * 1-based position of the icon now shown; setAppIcon reads managerList at curAppNum - 1.
     */
    private int curAppNum = 1;
    /**
     * Running byte total shown in the number and unit texts; setMemorySize only ever adds to it.
     */
    private long totalMemorySize;

    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;
    @InjectView(R.id.main_statusbar)
    View main_statusbar;
    /**
     * Bound to the main looper, so delayed page switches run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CLEAN_FINISH_PAGE:
                    showAnimCleanFinishPage();
                    break;
                case MSG_SHOW_All_FINISH_PAGE:
                    showAllFinishPage();
                    break;
            }
        }
    };
    /**
     * Runs when the scan view finishes its passes. It shrinks the scan view, whose end listener
     * opens the cleaning view, and fades the background from toBgColor to fromBgColor over 5000
     * ms.
     */
    private AnimationListener scanAnimListener = new AnimationListener() {
        @Override
        public void onAnimEnd() {
            try {
                if (null != mScanView && animScaleSmall != null) {
                    mScanView.startAnimation(animScaleSmall);
                }

                changeBgColor(toBgColor, fromBgColor, 5000, rootLayout);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };
    /**
     * When the round line finishes, the circle-closing animation starts and the scan view and app
     * texts are hidden in the same step.
     */
    private AnimationListener roundlineAnimListener = new AnimationListener() {
        @Override
        public void onAnimEnd() {
            try{
                mRoundLineView.startDrawCompleteCircleAnim();
                hideScanViewAnim();
            }catch (Exception e){
                AppLog.logException(e);
            }
        }
    };
    /**
     * Waits one second after the circle closes, then fades into the finish page through mHandler.
     */
    private RoundLineView.DrawCompleteCircleAnimListener drawCompleteCircleAnimListener = new RoundLineView.DrawCompleteCircleAnimListener() {
        @Override
        public void onAnimEnd() {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_CLEAN_FINISH_PAGE, 1000);
            }
        }
    };

    /**
     * Called when the OK mark animation ends; the all-finish page opens 800 ms later on the main
     * thread.
     */
    @Override
    public void markOKAnimEnd(){
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_All_FINISH_PAGE, 800);
        }
    }    
    
    /**
     * Attached to the alpha part of the icon loop; each repeat moves on to the next app.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            try {
                // The loop repeats without end, so it stops here. With totalAppNum 12, the repeat
                // after the twelfth icon makes curAppNum 13, and the icon is cleared and hidden.
                curAppNum++;

                if (curAppNum > totalAppNum) {
                    appIconImageView.clearAnimation();
                    appIconImageView.setVisibility(View.INVISIBLE);
                } else {
                    runAppsTextView.setText(getRunningAppsText(curAppNum));
                    // setAppIcon runs before setMemorySize so that the added size belongs to the
                    // newly shown app.
                    setAppIcon();
                    setMemorySize();

                    // Each cycle is 20 ms shorter while it is above 50 ms: 300, 280 … 60, 40, then
                    // it stays at 40 ms. The translate listener applies the same rule.
                    long duration = animation.getDuration();
                    if (duration > 50) {
                        animation.setDuration(duration - 20);
                    }
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = null;
        try {
            root = inflater.inflate(R.layout.fragment_boost_clean, container, false);
            ButterKnife.inject(this, root);

            // totalAppNum is chosen before initView, because readDataList and the counter text
            // read it.
            totalAppNum = AppUtils.randomIntBetween(10, 20);
            initView(root);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return attachToSwipeBack(root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and drops this fragment's view references and pending
        // messages.
        release();
    }

    private void initView(View root) {
        try {
            // Base-class setup of the shared views; it runs before the title is set.
            super.initPubView(root);
            titlebar_title.setText(getString(R.string.app_memory_clean));
            backBtnImageView = (ImageView) root.findViewById(R.id.titlebar_back);
            appIconImageView = (ImageView) root.findViewById(R.id.boost_app_icon);
            titleTextView = (TextView) root.findViewById(R.id.titlebar_title);
            totalNumTextView = (TextView) root.findViewById(R.id.boost_total_num);
            totalUnitTextView = (TextView) root.findViewById(R.id.boost_total_unit);
            releasedTextView = (TextView) root.findViewById(R.id.boost_released);
            runAppsTextView = (TextView) root.findViewById(R.id.boost_run_apps);
            cleaningRunAppsTextView = (TextView) root.findViewById(R.id.boost_cleaning_run_app);
            mScanView = (ScanView) root.findViewById(R.id.boost_scanview);
            mRoundLineView = (RoundLineView) root.findViewById(R.id.boost_round_line);
            cleaningLayout = (LinearLayout) root.findViewById(R.id.boost_cleaning_layout);
            rootLayout = (LinearLayout) root.findViewById(R.id.fragment_boost_root_layout);

            // The key stores the time of the last full run; it is written below when the animated
            // path starts.
            boolean isShowfinsh = needShowFinishPage("share_l_c_b");
            if (isShowfinsh) {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.green));
                showCleanFinishPage(cleaningLayout);
                // The finish-page path still cleans memory, but it skips the scan and the app-list
                // loading.
                MemoryCleaner.getInstance(getContext()).cleanMemory(null);
            } else {
                startScanViewAnim();
                // The list loads on a pool thread while the scan animation plays; setAppIcon needs
                // it by the time the cleaning view opens.
                readDataList();
                PrefsUtils.setLong(getContext(), "share_l_c_b", System.currentTimeMillis());
            }
            // Below KitKat the status bar placeholder view is removed from the layout.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                main_statusbar.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Bound to the back button by the generated injector.
     */
    @OnClick(R.id.titlebar_back)
    public void onClick() {
        _mActivity.onBackPressed();
    }

    private void startScanViewAnim() {

        try {
            // All listeners are registered before startAnim, so the chain is already wired when
            // the scan view finishes.
            mRoundLineView.setAnimListener(roundlineAnimListener);
            mRoundLineView.setDrawCompleteCircleListener(drawCompleteCircleAnimListener);
            // The pass count is randomIntBelow(5) plus one, so at least one pass always runs.
            mScanView.setScanCount(AppUtils.randomIntBelow(5) + 1);
            mScanView.setAnimListener(scanAnimListener);
            mScanView.setScanStep(8);

            animScaleSmall = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
            // Fill-after keeps the scan view shrunk after the animation ends.
            animScaleSmall.setFillAfter(true);
            animScaleSmall.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end of the shrink is the only trigger for the cleaning view.
                    showCleaningView();
                }
            });
            mScanView.startAnim();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void showCleaningView() {

        try {
            if (mRoundLineView != null) {
                mRoundLineView.startAnimation();
            }
            // One fade-in instance is shared by all the texts, so they appear together.
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_0_100);
            if (totalNumTextView != null) {
                totalNumTextView.setVisibility(View.VISIBLE);
                totalNumTextView.startAnimation(anim);
                // The first call adds the first app's size, giving the starting total.
                setMemorySize();
            }
            if (totalUnitTextView != null) {
                totalUnitTextView.setText("MB");
                totalUnitTextView.startAnimation(anim);
            }
            if (releasedTextView != null) {
                releasedTextView.setVisibility(View.VISIBLE);
                releasedTextView.startAnimation(anim);
            }
            if (runAppsTextView != null) {
                runAppsTextView.setVisibility(View.VISIBLE);
                runAppsTextView.startAnimation(anim);
                // Shows the starting counter, for example "1/12".
                runAppsTextView.setText(getRunningAppsText(curAppNum));
            }
            if (cleaningRunAppsTextView != null) {
                cleaningRunAppsTextView.setVisibility(View.VISIBLE);
                cleaningRunAppsTextView.startAnimation(anim);
            }
            if (appIconImageView != null) {
                appIconImageView.setVisibility(View.VISIBLE);
                setAppIcon();
            }
            startAppiconAnim();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void startAppiconAnim() {
        try {
            // Fades from 0.8 to 0 while rising 180 dp, 300 ms per cycle, and repeats until
            // clearAnimation stops it.
            AnimationSet set = new AnimationSet(true); // 动画组

            AlphaAnimation alpha = new AlphaAnimation(0.8f, 0f); // 透明度动画
            alpha.setDuration(300);
            alpha.setAnimationListener(animationListener);
            alpha.setRepeatCount(-1);
            set.addAnimation(alpha);

            // The offset is converted from dp so the rise is the same height on any screen
            // density.
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -AppUtils.dpToPx(getContext(), 180));
            trans.setDuration(300);
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {


                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    long duration = animation.getDuration();
                    if (duration > 50) {
                        animation.setDuration(duration - 20);
                    }
                }
            });
            trans.setRepeatCount(-1);
            set.addAnimation(trans);

            appIconImageView.startAnimation(set);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void setMemorySize() {
        try {
            long _appCacheSize = 0;
            // With no current app the size stays 0 and falls through to the random branch below.
            if (currentApp != null)
                _appCacheSize = AppInfoManager.getInstance(_mActivity).getCacheSize(currentApp.getPname());

            // A zero cache size becomes a random 20–50 MiB; for example 30 gives 31,457,280 bytes.
            if (_appCacheSize == 0) {
                //TODO 随机内存数
                _appCacheSize = 1024 * 1024 * AppUtils.randomIntBetween(20, 50);
            }
            totalMemorySize += _appCacheSize;
            // SizeFormatter splits the running total into a display value and a unit; these
            // overwrite the "MB" set in showCleaningView.
            FormattedSize fs = SizeFormatter.formatSize(totalMemorySize);
            totalNumTextView.setText(String.valueOf(fs.value));
            totalUnitTextView.setText(fs.unit);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void setAppIcon() {
        try {
            // The bound check keeps the index below totalAppNum, which resetTotalAppNum has capped
            // at the list size.
            if (curAppNum <= totalAppNum) {
                currentApp = managerList.get(curAppNum - 1);

                Bitmap bmp = currentApp.getIcon();
                // The old drawable is cleared before the new app's bitmap is set.
                appIconImageView.setImageDrawable(null);
                appIconImageView.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * A new instance is built for each call, so callers can give each one its own listener. It
     * fades to 0 over 500 ms and stays hidden.
     */
    private AlphaAnimation getHideAlphaAnimation() {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        return alpha;
    }

    private void showAnimCleanFinishPage() {
        try {
            AlphaAnimation alpha = getHideAlphaAnimation();
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // The fade takes 500 ms, so the fragment may be detached before the finish
                        // page is built.
                        if (null != getContext()) {
                            // Joins the displayed value and unit, for example "120" and "MB" into
                            // "120MB", for the finished-message text.
                            String sizeStr = totalNumTextView.getText().toString() + totalUnitTextView.getText().toString();
                            cleanFinishInfoTextView.setText(getString(R.string.string_junk_cleaned, sizeStr));
                            showCleanFinishPage(cleaningLayout);
                        }
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
            });
            // The round line and unit text share alpha, whose listener opens the finish page. The
            // number and released text use hideAlpha, which has no listener.
            mRoundLineView.startAnimation(alpha);
            AlphaAnimation hideAlpha = getHideAlphaAnimation();
            totalNumTextView.startAnimation(hideAlpha);
            totalUnitTextView.startAnimation(alpha);
            releasedTextView.startAnimation(hideAlpha);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void hideScanViewAnim() {

        try {
            // Shrinks the scan view to nothing and keeps it there.
            Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_1_0);
            a.setFillAfter(true);
            mScanView.startAnimation(a);
            AlphaAnimation alpha = getHideAlphaAnimation();
            runAppsTextView.startAnimation(alpha);
            cleaningRunAppsTextView.startAnimation(alpha);
            // Stops the icon loop even if it has not reached the last app.
            appIconImageView.clearAnimation();
            appIconImageView.setVisibility(View.INVISIBLE);
            // Sets the counter to its final value, for example "12/12", whatever position the loop
            // had reached.
            runAppsTextView.setText(getRunningAppsText(totalAppNum));
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void readDataList() {
        Runnable cb = new Runnable() {
            @Override
            public void run() {
                try {
                    // Recently used apps come first; user apps fill the gap. For example, with
                    // totalAppNum 15 and 9 recent apps, 6 user apps are requested.
                    managerList = AppUtils.getRecentlyUsedApps(_mActivity, 30, totalAppNum);

                    if (managerList == null || managerList.size() == 0) {
                        managerList = AppUtils.getUserApps(_mActivity, totalAppNum);
                    } else {
                        int curNum = managerList.size();
                        if (curNum < totalAppNum) {
                            List<AppManager> temp = AppUtils.getUserApps(_mActivity, totalAppNum - curNum);
                            managerList.addAll(temp);
                            // The top-up list is cleared only after its items have been copied
                            // into managerList.
                            temp.clear();
                        }
                    }
                    // Caps the count before the UI indexes into the list.
                    resetTotalAppNum();
                    currentApp = managerList.get(0);

                    // The collected apps are killed and memory is cleaned on this pool thread, not
                    // on the UI thread.
                    MemoryCleaner.getInstance(getContext()).killBackground(managerList);
                    MemoryCleaner.getInstance(getContext()).cleanMemory(null);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        };
        ThreadPool.getThreadPool().execute(cb);
    }

    /**
     * Caps totalAppNum at the list size; with 18 wanted and 12 found it becomes 12, and a smaller
     * value is kept.
     */
    private void resetTotalAppNum() {
        try {
            if (managerList == null) {
                totalAppNum = 0;
            }
            int num = managerList.size();
            totalAppNum = totalAppNum > num ? num : totalAppNum;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Builds "current/total", for example "3/12", and places it into the runapps string resource.
     */
    private String getRunningAppsText(int curApp) {
        StringBuffer temp = new StringBuffer();
        temp.append(curApp).append("/").append(totalAppNum);
        return String.format(getString(R.string.runapps), temp.toString());
    }

    private void release() {
        try {
            // A page switch still queued would run on the views released here.
            mHandler.removeCallbacksAndMessages(null);
            titleTextView = null;
            totalNumTextView = null;
            totalUnitTextView = null;
            releasedTextView = null;
            runAppsTextView = null;
            cleaningRunAppsTextView = null;
            releaseImageView(appIconImageView);
            appIconImageView = null;
            releaseImageView(backBtnImageView);
            backBtnImageView = null;
            releaseImageView(appIconImageView);
            appIconImageView = null;
            mRoundLineView = null;
            mScanView = null;
            releaseLinearLayout(cleaningLayout);
            cleaningLayout = null;
            releaseLinearLayout(rootLayout);
            rootLayout = null;
            animScaleSmall = null;

            // Only the shared list is emptied; the reference itself is kept.
            if (managerList != null)
                managerList.clear();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Gives the fragment an empty arguments bundle; the fragment takes no parameters.
     */
    public static BoostCleanFragment newInstance() {
        Bundle args = new Bundle();
        BoostCleanFragment fragment = new BoostCleanFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
