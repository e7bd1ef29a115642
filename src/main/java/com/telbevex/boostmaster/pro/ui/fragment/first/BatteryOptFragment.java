/*
 * Drives the battery-saver screen. On creation it checks a stored timestamp to decide whether to
 * open the finished page straight away, or to read the app list and listen for battery changes,
 * which become an estimated remaining hours and minutes. When the scan view ends, the scanning
 * layout fades into the result layout. Pressing the finish button stores a new timestamp, kills
 * the selected apps, and runs a Lottie animation alongside a repeating icon animation that counts
 * through the selected apps. When the Lottie animation ends, the saved time fades in, and the end
 * of that fade opens the clean-finish page, while a main-looper handler carries list refreshes and
 * the delayed all-finished page.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.AppInfoItem;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.listener.ItemSelectListener;
import com.telbevex.boostmaster.pro.hardware.MemoryCleaner;
import com.telbevex.boostmaster.pro.ui.view.ScanView;
import com.telbevex.boostmaster.pro.ui.view.WaterWaveView;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

public class BatteryOptFragment extends BaseBackFragment {
    private ImageView titleBackImageView;
    private TextView titleTextView;
    private WaterWaveView mWaterView;
    private ScanView mScanView;
    private LinearLayout scanningLayout;
    private LinearLayout rootLayout;
    private RelativeLayout scanFinishLayout;
    private BatteryReceiver batteryReceiver;
    private TextView minuteTextView;
    private TextView minuteUnitTextView;
    /**
     * Set once in onCreate. When true, initView skips the scan and shows the finished page, and
     * onCreate neither reads the list nor registers the receiver.
     */
    private boolean needShowFinishPage;
    @InjectView(R.id.lav_battery_animation)
    LottieAnimationView lav_battery_animation;
    @InjectView(R.id.main_statusbar)
    View main_statusbar;
    @InjectView(R.id.ll_titlebar)
    LinearLayout ll_titlebar;
    @InjectView(R.id.ll_battery_animation)
    LinearLayout ll_battery_animation;
    @InjectView(R.id.iv_close_battery_icon)
    ImageView iv_close_battery_icon;
    @InjectView(R.id.tv_close_battery_count)
    TextView tv_close_battery_count;
    @InjectView(R.id.tv_close_battery_des)
    TextView tv_close_battery_des;
    @InjectView(R.id.tv_close_battery_time)
    TextView tv_close_battery_time;
    @InjectView(R.id.ll_close_battery_time)
    LinearLayout ll_close_battery_time;
    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;
    /**
     * 1-based position of the app currently shown in the closing animation; it is both the
     * numerator of the counter text and the list index plus one.
     */
    private int curAppNum = 1;
    private FrameLayout waterviewLayout;
    /**
     * Set when the Lottie battery animation ends. Until then the end callback of animationListener
     * returns at once, so only the time fade-in started afterwards can open the finish page.
     */
    private boolean isBaeertyAnimationEnd = false;
    /**
     * Called when the scan view finishes; initView sets its scan count to 1, so the result layout
     * follows a single scan pass.
     */
    private AnimationListener mAnimListener = new AnimationListener() {
        @Override
        public void onAnimEnd() {
            scanFinish();
        }
    };

    private ItemSelectListener mItemSelectListener = new ItemSelectListener() {
        @Override
        public void onSelected(AppInfoItem appInfoItem) {
            super.onSelected(appInfoItem);
        }

        @Override
        public void onUnSelected(AppInfoItem appInfoItem) {
            super.onUnSelected(appInfoItem);
        }
    };

    /**
     * Scales a stored full-charge duration in milliseconds by the battery percentage and splits it
     * into whole hours and leftover minutes, falling back to 24 hours when nothing positive is
     * stored. Example: progress 50 with no stored value gives 0.5 × 86,400,000 = 43,200,000 ms, so
     * 12 h 0 m. Progress 75 with 7,200,000 stored gives 5,400,000 ms, so 1 h 30 m. On any
     * exception both values stay 0.
     */
    private int[] getHourAndMinute(int progress) {
        int[] hourAndMin = {0, 0};
        try {
            long totalTime = PrefsUtils.getLong(getContext(), "share_tot_ti");
            int batteryPercentCur = (int) (1.0f * progress / 100 * (totalTime > 0 ? totalTime : (24 * 60 * 60 * 1000)));// 当前电池剩余时间
            int hour = batteryPercentCur / (1000 * 60 * 60);
            // Takes what is left after the whole hours, counted in whole minutes; leftover seconds
            // are dropped.
            int minute = batteryPercentCur % (1000 * 60 * 60) / (1000 * 60);

            hourAndMin[0] = hour;
            hourAndMin[1] = minute;
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return hourAndMin;
    }

    /**
     * Builds the counter from curAppNum and totalAppNum, e.g. 3 and 7 give "3/7", and places it
     * into the close_battery_count format string.
     */
    private String getRunningAppsText() {
        StringBuffer numText = new StringBuffer();
        numText.append(curAppNum).append("/").append(totalAppNum);

        return String.format(getString(R.string.close_battery_count), numText.toString());
    }

    /**
     * Treats curTime as minutes and prints only the nonzero parts: 135 gives "2h15m", 120 gives
     * "2h", 45 gives "45m", and 0 or any negative value gives an empty string.
     */
    private String getTimeStr() {
        StringBuffer timeBuf = new StringBuffer();
        try {
            int hour = curTime / 60;
            int minute = curTime % 60;
            if (hour > 0) {
                timeBuf.append(hour);
                timeBuf.append("h");
            }
            if (minute > 0) {
                timeBuf.append(minute);
                timeBuf.append("m");
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return timeBuf.toString();
    }

    /**
     * Fills in the injected views and the shared views set up by initPubView, then either shows
     * the finished page directly or starts the scan. It relies on needShowFinishPage having been
     * set in onCreate.
     */
    private void initView(View rootView) {
        try {
            titlebar_title.setText(getString(R.string.home_battery_saver));

            selectInfoLinearLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(true);

            rootLayout = (LinearLayout) rootView.findViewById(R.id.fragment_battery_root_layout);
            scanFinishLayout = (RelativeLayout) rootView.findViewById(R.id.battery_scan_finish_layout);

            scanningLayout = (LinearLayout) rootView.findViewById(R.id.battery_scanning_layout);
            mScanView = (ScanView) rootView.findViewById(R.id.battery_scanview);
            mScanView.setAnimListener(mAnimListener);
            mScanView.setScanCount(1);

            waterviewLayout = (FrameLayout) rootView.findViewById(R.id.battery_warterview_layout);
            // The wave view is created in code and stretched over its frame; release detaches it
            // by clearing that frame.
            mWaterView = new WaterWaveView(getContext());
            mWaterView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            waterviewLayout.addView(mWaterView);

            int circleWH = getResources().getDimensionPixelSize(R.dimen.dp_main_circle_wh);

            mWaterView.setFps(5);//waterview的动画频率
            mWaterView.setAnimOneTime(true);//是否只进行一次动画
            // The start radius is half the main circle size minus 30 dp, so the wave begins inside
            // the circle's edge.
            mWaterView.setmStartRadius(circleWH / 2 - AppUtils.dpToPx(getContext(), 30f));

            topInfoTextView.setText(R.string.battery_estimated);
            topBottomInfoTextView.setText(R.string.battery_info);
            selectInfoTextView.setText(R.string.battery_draining_apps);
            topImgImageView.setImageResource(R.drawable.ic_battery2);
            topImgImageView.getLayoutParams().width = AppUtils.dpToPx(getContext(), 80f);
            topImgImageView.getLayoutParams().height = AppUtils.dpToPx(getContext(), 120f);

            topUnitUpTextView.setVisibility(View.GONE);

            View minuteLayout = rootView.findViewById(R.id.scan_finish_minuteLayout);
            minuteLayout.setVisibility(View.VISIBLE);
            minuteTextView = (TextView) rootView.findViewById(R.id.scan_finish_minute);
            minuteUnitTextView = (TextView) rootView.findViewById(R.id.scan_finish_minute_unit);

            // On the finished path the scan is not started; the page turns green and the finished
            // view replaces the scanning layout.
            if (needShowFinishPage) {
                mWaterView.stopAnim();
                rootLayout.setBackgroundColor(getResources().getColor(R.color.green));
                showCleanFinishPage(scanningLayout);

            } else {
                // On the scan path, the scan animation starts, the list data loads and the
                // background colour changes over 3000 ms.
                mScanView.startAnim();

                initListData();
                changeBgColor(fromBgColor, toBgColor, 3000, rootLayout);
            }

            //4.4以下没有沉浸式状态栏 隐藏假沉浸标题栏颜色块
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                main_statusbar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * The arguments Bundle is empty; the fragment reads nothing from it.
     */
    public static BatteryOptFragment newInstance() {
        Bundle args = new Bundle();
        BatteryOptFragment fragment = new BatteryOptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onDestroyView after the receiver is removed. It releases each view through the
     * base helpers and nulls the field, so the fragment stops referencing the destroyed view tree.
     * Any exception stops the remaining steps and is only logged.
     */
    private void release() {
        try {
            mWaterView = null;
            mScanView = null;
            titleTextView = null;

            releaseImageView(titleBackImageView);
            titleBackImageView = null;

            releaseLinearLayout(scanningLayout);
            scanningLayout = null;

            releaseLinearLayout(rootLayout);
            rootLayout = null;

            if (waterviewLayout != null) {
                // Removing the children detaches the wave view that initView added.
                waterviewLayout.removeAllViews();
            }
            waterviewLayout = null;

            releaseRelativeLayout(scanFinishLayout);
            scanFinishLayout = null;

            minuteTextView = null;
            minuteUnitTextView = null;

            releaseLottieAnimView(lav_battery_animation);
            lav_battery_animation = null;
            main_statusbar = null;
            ll_titlebar = null;

            releaseLinearLayout(ll_battery_animation);
            ll_battery_animation = null;
            releaseImageView(iv_close_battery_icon);
            iv_close_battery_icon = null;
            tv_close_battery_count = null;
            tv_close_battery_des = null;
            tv_close_battery_time = null;

            releaseLinearLayout(ll_close_battery_time);
            ll_close_battery_time = null;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Fades the scanning layout out over 500 ms. At the end it ends valueAnimator if set, hides
     * the scanning layout and shows the result layout. It does nothing if release has already
     * nulled the scanning layout.
     */
    private void scanFinish() {
        if (scanningLayout != null) {
            AlphaAnimation aniFadeOut = new AlphaAnimation(1, 0);
            aniFadeOut.setDuration(500);
            aniFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // The fade can finish after the fragment has detached; returning then
                        // leaves the views alone.
                        if (getContext() == null) {
                            return;
                        }

                        if (valueAnimator != null) {
                            valueAnimator.end();
                        }
                        if (scanningLayout != null) {
                            scanningLayout.setVisibility(View.GONE);
                        }
                        if (scanFinishLayout != null) {
                            scanFinishLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            scanningLayout.startAnimation(aniFadeOut);
        }
    }

    /**
     * Turns each battery-changed broadcast into the estimated time. The level extra (0 when
     * missing) goes through getHourAndMinute; the hours go to the top number and the minutes to
     * the minute view.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int curLevel = intent.getIntExtra("level", 0);

                    int[] hourAndMinuteArr = getHourAndMinute(curLevel);
                    topNameTextView.setText(String.valueOf(hourAndMinuteArr[0]));
                    topUnitDownTextView.setText(R.string.hour_unit);
                    minuteTextView.setText(String.valueOf(hourAndMinuteArr[1]));
                    minuteUnitTextView.setText(R.string.minute_unit);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Shows the icon of the app at position curAppNum in mSelectedList. The check against
     * totalAppNum, which onClick clamps to the list size, keeps the index curAppNum - 1 inside the
     * list.
     */
    private void setAppIcon() {
        try {
            if (curAppNum <= totalAppNum) {
                String curPackageName = mSelectedList.get(curAppNum - 1).getPackageInfo().packageName;
                Bitmap curAppIcon = AppUtils.getAppIcon(_mActivity, curPackageName);
                iv_close_battery_icon.setImageBitmap(curAppIcon);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Puts the formatted saved time into the clear button, e.g. "2h15m" inside battery_clean_btn.
     * It returns early once the fragment is detached or the button is gone.
     */
    private void setBtnText() {
        try {
            if (getContext() == null || clearBtn == null) {
                return;
            }
            clearBtn.setText(String.format(getString(R.string.battery_clean_btn), getTimeStr()));
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Runs a fade and an upward slide together on the icon, each 300 ms and repeated totalAppNum
     * times, so each repeat stands for the next app. Each part's listener shortens that part by 20
     * ms per repeat while it is above 50 ms (300, 280, … 60, 40), keeping the two in step. The
     * fade's repeats advance curAppNum through animationListener, and the end of the set hides the
     * icon.
     */
    private void startAppiconAnim() {
        try {
            // Passing true makes both parts share the set's interpolator.
            AnimationSet animSet = new AnimationSet(true);

            AlphaAnimation aniFadeOut = new AlphaAnimation(0.8f, 0);
            aniFadeOut.setDuration(300);
            aniFadeOut.setAnimationListener(animationListener);
            aniFadeOut.setRepeatCount(totalAppNum);
            animSet.addAnimation(aniFadeOut);

            TranslateAnimation aniTranslate = new TranslateAnimation(0f, 0f, 0f, -AppUtils.dpToPx(getContext(), 100f));
            aniTranslate.setDuration(300);
            aniTranslate.setRepeatCount(totalAppNum);
            aniTranslate.setAnimationListener(new Animation.AnimationListener() {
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
            animSet.addAnimation(aniTranslate);

            animSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Skips hiding the icon once the fragment is detached or release has nulled
                    // the view.
                    if (getContext() == null || iv_close_battery_icon == null) {
                        return;
                    }

                    iv_close_battery_icon.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            iv_close_battery_icon.startAnimation(animSet);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Shared by the icon fade and the time-text fade-in. Repeats come from the icon fade and step
     * to the next app. The end only acts once the Lottie animation has finished.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                // The icon fade can end before the Lottie animation does; returning here leaves
                // the finish page to the fade-in that animatorListener starts.
                if (getContext() == null || !isBaeertyAnimationEnd) {
                    return;
                }

                rootLayout.setBackgroundColor(getResources().getColor(R.color.green));
                showCleanFinishPage(ll_battery_animation);

                //显示提升后可用总时间
                StringBuffer sbText = new StringBuffer();
                // For 135 minutes this gives "2h15m", a space, then the close_battery_extend
                // string.
                sbText.append(getTimeStr()).append(" ").append(getString(R.string.close_battery_extend));
                cleanFinishInfoTextView.setText(sbText.toString());
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            try {
                // Incremented before the check, so the first repeat moves from app 1 to app 2.
                // Past totalAppNum the counter and icon stop changing, but curAppNum keeps
                // growing.
                curAppNum++;
                if (curAppNum <= totalAppNum) {
                    tv_close_battery_count.setText(getRunningAppsText());
                    setAppIcon();
                    //每次回调缩短动画播放时长
                    long duration = animation.getDuration();
                    if (duration > 50) {
                        animation.setDuration(duration - 20);
                    }
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    /**
     * Refreshes the clear button: the zero-selection text when curTime is 0 or less, otherwise the
     * formatted time via setBtnText.
     */
    @Override
    protected void changeBtnText() {
        try {
            if (getContext() == null || clearBtn == null) {
                return;
            }

            if (curTime <= 0) {
                clearBtn.setText(R.string.battery_select_0_btninfo);

            } else {
                setBtnText();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * After the base handling, waits 800 ms on the main handler before showing the all-finished
     * page.
     */
    @Override
    public void markOKAnimEnd() {
        super.markOKAnimEnd();

        mHandler.sendEmptyMessageDelayed(MSG_SHOWALLFINISHPAGE, 800);
    }

    /**
     * The finish button records the clean time, swaps the scan views for the animation view,
     * starts the Lottie and icon animations, then kills the selected apps and cleans memory. The
     * back button hands over to the activity.
     */
    @OnClick({R.id.fragment_finish_btn, R.id.titlebar_back})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.fragment_finish_btn:
                    // This is the same key that onCreate passes to needShowFinishPage.
                    PrefsUtils.setLong(getContext(), "share_l_c_bty", System.currentTimeMillis());
                    scanningLayout.setVisibility(View.GONE);
                    scanFinishLayout.setVisibility(View.GONE);

                    //显示动画页面
                    main_statusbar.setBackgroundColor(getResources().getColor(R.color.green));
                    ll_titlebar.setBackgroundColor(getResources().getColor(R.color.green));

                    ll_battery_animation.setVisibility(View.VISIBLE);
                    lav_battery_animation.setAnimation("battery.json");
                    lav_battery_animation.playAnimation();
                    lav_battery_animation.addAnimatorListener(animatorListener);

                    //界面显示耗电程序数
                    if (totalAppNum > mSelectedList.size()) {
                        totalAppNum = mSelectedList.size();
                    }
                    tv_close_battery_count.setText(getRunningAppsText());

                    //两个动画同时同步进行显示
                    setAppIcon();
                    startAppiconAnim();

                    MemoryCleaner.getInstance(getContext()).killSelectedApps(mSelectedList);
                    // Runs with no callback, so nothing on this screen waits for the cleanup to
                    // finish.
                    MemoryCleaner.getInstance(getContext()).cleanMemory((MemoryCleaner.CleanCallback) null);
                    AnalyticsTracker.getInstance(_mActivity).logEvent("bm_battery_clean_click");
                    break;
                case R.id.titlebar_back:
                    _mActivity.onBackPressed();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Runs when the Lottie battery animation ends. It sets the end flag, stops and hides the app
     * icon, clears the counter texts and shows the time row. It then fades the saved time in over
     * 1000 ms with animationListener, whose end opens the clean-finish page.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try {
                if (getContext() == null) {
                    return;
                }
                // Must be set before the fade-in starts, or the end callback in animationListener
                // would return early and the finish page would never open.
                isBaeertyAnimationEnd = true;

                Animation animCleanText = null;

                // Stops the icon animation even if some of its repeats are still left.
                iv_close_battery_icon.clearAnimation();
                iv_close_battery_icon.setVisibility(View.GONE);
                tv_close_battery_des.setText("");
                tv_close_battery_count.setText("");
                ll_close_battery_time.setVisibility(View.VISIBLE);

                animCleanText = AnimationUtils.loadAnimation(_mActivity, R.anim.anim_alpha_0_100);
                animCleanText.setDuration(1 * 1000);
                animCleanText.setAnimationListener(animationListener);

                tv_close_battery_time.setText(getTimeStr());
                tv_close_battery_time.startAnimation(animCleanText);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Message codes that mHandler switches on.
     */
    private final int MSG_UPDATE_LIST = 10;
    private final int MSG_SHOWALLFINISHPAGE = 20;
    /**
     * Bound to the main looper, so updateList can post from any thread while the list and button
     * are changed on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_UPDATE_LIST:
                        initList();
                        changeBtnText();
                        break;
                    case MSG_SHOWALLFINISHPAGE:
                        showAllFinishPage();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    /**
     * Decides the page mode before any view exists. A finished page needs neither the list nor the
     * receiver; otherwise the list is read and a receiver for ACTION_BATTERY_CHANGED is registered
     * on the context.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            needShowFinishPage = needShowFinishPage("share_l_c_bty");
            if (!needShowFinishPage) {
                readList();

                batteryReceiver = new BatteryReceiver();
                // Battery-changed is a sticky broadcast, so the receiver also gets the current
                // level as soon as it is registered.
                getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Order matters here: initPubView and injection must fill the fields before initView uses
     * them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_battery_opt, container, false);
            super.initPubView(rootView);

            ButterKnife.inject(this, rootView);
            initView(rootView);
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return attachToSwipeBack(rootView);
    }

    /**
     * Unregisters the receiver only if onCreate created it, then drops the view references through
     * release.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (batteryReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(batteryReceiver);
        }
        release();
    }

    /**
     * Posts a refresh to the main thread, where the list is rebuilt and the button text updated.
     */
    @Override
    public void updateList() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }
}
