/*
 * Home tab screen. onCreateView first builds an ad manager, then inflates and binds the layout,
 * starts the scale and wave animations, and wires the four tool buttons and the big circle to
 * sibling screens opened through the parent MainFragment. On each resume, stored last-use times
 * for four tools choose a background colour and which red badge dots to show. A main-looper
 * Handler shared with the ad manager drives a repeating gift animation and the feedback toasts
 * after a gift tap. onDestroyView clears that handler's messages and drops the view and animation
 * references.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseMainFragment;
import com.telbevex.boostmaster.pro.common.EmptyStub;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.fragment.MainFragment;
import com.telbevex.boostmaster.pro.ui.view.RadianRect;
import com.telbevex.boostmaster.pro.ui.view.WaterWaveView;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.RedIconStore;

import org.greenrobot.eventbus.Subscribe;

public class FirstTabFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout btnClean;
    private LinearLayout btnBoost;
    private LinearLayout btnManager;
    private LinearLayout btnCpu;
    private Animation anim;
    private Animation topIconAnim;

    private ImageView topIcon;

    private RelativeLayout topCircleLayout;

    private LinearLayout rootLayout;
    /**
     * These fields are filled by ButterKnife.inject in onCreateView and stay null until then, so
     * initView and checkRedIcon depend on injection having run first.
     */
    @InjectView(R.id.ll_first_red_icon_cpu)
    LinearLayout ll_first_red_icon_cpu;
    @InjectView(R.id.ll_first_red_icon_battery)
    LinearLayout ll_first_red_icon_battery;
    @InjectView(R.id.ll_first_red_icon_memory)
    LinearLayout ll_first_red_icon_memory;
    @InjectView(R.id.ll_first_red_icon_rubbish)
    LinearLayout ll_first_red_icon_rubbish;
    @InjectView(R.id.main_statusbar)
    View main_statusbar;

    private FrameLayout topCircleBgLayout;
    private WaterWaveView waterView;
    private LinearLayout mainAdLayout;

    /**
     * This holds the last toast shown, so that toastMsg can cancel it before showing the next one.
     */
    private Toast mToast;
    private LottieAnimationView adAnimView;
    private NativeAdManager mIntersAdManager;
    /**
     * This is true from a gift tap made while no ad was ready until the next load result arrives.
     * It gates the success and failure toasts and stops repeat taps from requesting another load.
     */
    private boolean isClickAd;

    /**
     * Message code for one replay of the gift animation. The handler reposts it to itself every
     * 5000 ms while the banner ad reports ready.
     */
    private final int MSG_START_EGG_ANIM = 100;
    private int midBgColor = 0xFFFFA500;
    private int fromBgColor = 0xFF009436;
    private int toBgColor = 0xFFD82018;
    /**
     * The count is built up by updateRedIcon during one checkRedIcon pass and reset to 0 once it
     * has been stored.
     */
    public int RED_ICON_CURRENT = 0;//当前显示的需要显示红点的数量
    public final int RED_ICON_MAX = 2;//最多几个需要小红点表示
    private LottieAnimationView bigEggAdAnimView;



    /**
     * The handler is bound to the main looper, so the animation and toast calls here run on the UI
     * thread. It is passed to the ad manager in initIntersAd, and an exception in any case is
     * logged rather than propagated.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            try {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case MSG_START_EGG_ANIM: {
                        // Once the fragment is detached, returning without reposting ends the
                        // 5-second replay cycle.
                        if (getContext() == null)
                            return;
                        if (adAnimView != null)
                            adAnimView.playAnimation();

                        // The message is reposted only while the banner ad reports ready, so the
                        // loop stops on its own once no ad is ready.
                        if (mIntersAdManager != null && mIntersAdManager.getBannerAd().isAdReady()) {
                            sendEmptyMessageDelayed(MSG_START_EGG_ANIM, 5000);
                        }

                        break;
                    }

                    // ad loaded
                    case 5000: {
                        // Pending replays are removed first so that only one chain runs; without
                        // this, every load result would start another 5-second chain.
                        removeMessages(MSG_START_EGG_ANIM);
                        sendEmptyMessage(MSG_START_EGG_ANIM);
                        // The toast appears only when a gift tap started the load. Clearing the
                        // flag means one tap yields one toast.
                        if (isClickAd) {
                            isClickAd = false;
                            toastMsg(getString(R.string.main_egg_ad_load_succ));
                        }

                        break;
                    }

                    // ad failed to load
                    case 5020:
                        // This uses the same tap gating as the success case, so a failed
                        // background load stays silent.
                        if (isClickAd) {
                            isClickAd = false;
                            toastMsg(getString(R.string.main_egg_ad_load_failed));
                        }
                        break;

                    // load the next ad
                    case 5040:
                        // This requests another load with the same argument that initIntersAd and
                        // onClick use.
                        if (mIntersAdManager != null)
                            mIntersAdManager.loadAd(105);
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
     * Reads the last-use times of four tools and shows at most RED_ICON_MAX badges. Badges are
     * granted in the order memory, rubbish, cpu, battery, so if all four times are more than an
     * hour old, only memory and rubbish show. The count is stored through RedIconStore and then
     * reset: updateRedIcon adds to the field, so a later pass would otherwise start at 2 and hide
     * every badge.
     */
    private void checkRedIcon() {
        try {
            long b = PrefsUtils.getLong(getContext(), "share_l_c_b");
            long r = PrefsUtils.getLong(getContext(), "share_l_c_r");
            long c = PrefsUtils.getLong(getContext(), "share_l_c_c");
            long bat = PrefsUtils.getLong(getContext(), "share_l_c_bty");

            updateRedIcon(b, ll_first_red_icon_memory);
            updateRedIcon(r, ll_first_red_icon_rubbish);
            updateRedIcon(c, ll_first_red_icon_cpu);
            updateRedIcon(bat, ll_first_red_icon_battery);

            RedIconStore.setRedIconCount(_mActivity, RED_ICON_CURRENT);

            RED_ICON_CURRENT = 0;
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    /**
     * Shows the badge when at least 3,600,000 ms have passed since lastTime and the cap is not yet
     * reached, raising the shared count; otherwise it hides the badge. For example, with lastTime
     * two hours ago and RED_ICON_CURRENT at 1, the badge shows and the count becomes 2.
     */
    private void updateRedIcon(long lastTime, LinearLayout iconView) {
        try {
            long elapsed = System.currentTimeMillis() - lastTime;
            if (elapsed >= 60 * 60 * 1000 && RED_ICON_CURRENT < RED_ICON_MAX) { //1小时打开app超过1小时，小红点显示
                RED_ICON_CURRENT++;
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    /**
     * Counts how many of the same four tools were used within the last 300,000 ms and maps that
     * count to a background colour. A count of 0 or 1 gives toBgColor, 3 gives midBgColor, 4 gives
     * fromBgColor, and 2 picks at random. The method returns early when the root view has not been
     * found.
     */
    private void checkSetBgColor() {
        try {
            if (rootLayout == null)
                return;
            int click = 0;
            long b = PrefsUtils.getLong(getContext(), "share_l_c_b");
            long sinceBoost = System.currentTimeMillis() - b;
            if (sinceBoost < 5 * 60 * 1000) {
                click++;
            }

            long r = PrefsUtils.getLong(getContext(), "share_l_c_r");
            long sinceClean = System.currentTimeMillis() - r;
            if (sinceClean < 5 * 60 * 1000) {
                click++;
            }

            long c = PrefsUtils.getLong(getContext(), "share_l_c_c");
            long sinceCool = System.currentTimeMillis() - c;
            if (sinceCool < 5 * 60 * 1000) {
                click++;
            }

            long bat = PrefsUtils.getLong(getContext(), "share_l_c_bty");

            long sinceBattery = System.currentTimeMillis() - bat;
            if (sinceBattery < 5 * 60 * 1000) {
                click++;
            }

            switch (click) {
                case 0:
                case 1:
                    rootLayout.setBackgroundColor(toBgColor);
                    break;
                case 2:
                    // pick is random % 3, so one of the three remainders selects midBgColor and
                    // the other two select toBgColor. With two recent tools, the colour can
                    // therefore change from one resume to the next.
                    int random = AppUtils.randomIntBelow(100);
                    int pick = random % 3;
                    switch (pick) {
                        case 0:
                            rootLayout.setBackgroundColor(midBgColor);
                            break;
                        case 1:
                        case 2:
                            rootLayout.setBackgroundColor(toBgColor);
                            break;
                    }
                    break;
                case 3:
                    rootLayout.setBackgroundColor(midBgColor);
                    break;
                case 4:
                    rootLayout.setBackgroundColor(fromBgColor);
                    break;
            }

        } catch (Exception ex) {
            AppLog.logException(ex);
        }

    }

    /**
     * Creates the ad manager, gives it the handler so its results arrive as the messages handled
     * above, sets its scene and starts a first load. It runs before inflation, so the manager
     * already exists when initView and the click handlers check it.
     */
    private void initIntersAd() {
        mIntersAdManager = new NativeAdManager(_mActivity);
        mIntersAdManager.setHandler(mHandler);
        mIntersAdManager.setScene(14);
        mIntersAdManager.loadAd(105);
    }

    private void initView(View view) {
        try {
            adLayout = view.findViewById(R.id.tab_adlayout);
            adContainer = (LinearLayout) view.findViewById(R.id.tab_adContainer);
            rootLayout = (LinearLayout) view.findViewById(R.id.fl_container);
            topIcon = (ImageView) view.findViewById(R.id.img);
            topCircleLayout = (RelativeLayout) view.findViewById(R.id.frameLayout);
            anim = AnimationUtils.loadAnimation(
                    getContext(), R.anim.anim_main_scale);
            topIconAnim = AnimationUtils.loadAnimation(
                    getContext(), R.anim.anim_main_scale1);
            // Both scale animations start at once and are cancelled in onDestroyView.
            topIcon.startAnimation(topIconAnim);
            topCircleLayout.startAnimation(anim);

            btnClean = (LinearLayout) view.findViewById(R.id.main_btn1);
            btnBoost = (LinearLayout) view.findViewById(R.id.main_btn2);
            btnCpu = (LinearLayout) view.findViewById(R.id.main_btn3);
            btnManager = (LinearLayout) view.findViewById(R.id.main_btn4);

            // A single listener serves all four buttons and dispatches by view id.
            btnClean.setOnClickListener(bottomBtnListener);
            btnBoost.setOnClickListener(bottomBtnListener);
            btnCpu.setOnClickListener(bottomBtnListener);
            btnManager.setOnClickListener(bottomBtnListener);

            topCircleBgLayout = (FrameLayout) view.findViewById(R.id.main_top_circle_layout);
            // The wave view is built in code and replaces any child of the circle frame. Its start
            // radius is half the circle dimension minus 30dp; for example, a 600 px circle on a
            // 3x-density screen gives 300 - 90 = 210 px.
            waterView = new WaterWaveView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            waterView.setLayoutParams(layoutParams);
            int mainCircleWH = getResources().getDimensionPixelSize(R.dimen.dp_main_circle_wh);
            waterView.setFps(50);
            waterView.setmStartRadius(mainCircleWH / 2 - AppUtils.dpToPx(getContext(), 30.0F));
            topCircleBgLayout.removeAllViews();
            topCircleBgLayout.addView(waterView);

            FrameLayout mainBottomLayout = (FrameLayout) view.findViewById(R.id.main_bottom_layout);
            RadianRect radianRect = new RadianRect(getContext());
            radianRect.setBgColor(Color.WHITE);
            LinearLayout.LayoutParams radianRectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            radianRect.setLayoutParams(radianRectParams);
            mainBottomLayout.addView(radianRect);

            // Tapping the big circle opens the same boost screen as main_btn2. The cast requires
            // the parent fragment to be a MainFragment, and a failure is caught by the surrounding
            // try only if it happens at setup.
            topCircleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainFragment) FirstTabFragment.this.getParentFragment()).startBrotherFragment(BoostCleanFragment.newInstance());
                    AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_bigbtn_click");
                }
            });

            mainAdLayout = (LinearLayout) view.findViewById(R.id.main_adLayout);
            bigEggAdAnimView = (LottieAnimationView) view.findViewById(R.id.main_lav_ad);
            // The egg animation is only loaded here. It plays when the gift is tapped with an ad
            // ready, and its end listener then shows the ad.
            bigEggAdAnimView.setAnimation("egg.json");
            setBigEggAnimListener();

            adAnimView = (LottieAnimationView) view.findViewById(R.id.lav_main_ad);
            adAnimView.setAnimation("gift_lottie_anim.json");
            adAnimView.playAnimation();
            // Translucent status bars start at API 19, so below it the spacer view that stands in
            // for the status bar is hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                main_statusbar.setVisibility(View.GONE);
            }

            checkShowAd();
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    private void setBigEggAnimListener() {
        // When the animation ends, the egg overlay is hidden and, if the manager reports an
        // interstitial loaded, the banner ad is shown. The start, cancel and repeat callbacks do
        // nothing.
        bigEggAdAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    if (mainAdLayout != null)
                        mainAdLayout.setVisibility(View.GONE);

                    if (mIntersAdManager != null && mIntersAdManager.isInterstitialAdLoaded()) {
                        mIntersAdManager.getBannerAd().showAd();
                    }
                } catch (Exception ex) {
                    AppLog.logException(ex);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Cancelling the previous toast keeps messages from queuing. An empty message still cancels
     * the old toast but shows nothing.
     */
    private void toastMsg(String msg) {
        try {
            if (getContext() != null) {
                if (mToast != null)
                    mToast.cancel();

                if (!TextUtils.isEmpty(msg)) {
                    mToast = Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view stays null if any step throws, and it is returned as null in that case.
        View view = null;
        try {
            AppUtils.setTranslucentStatus(_mActivity, true);
            // Order matters here. The ad manager must exist before initView, and inject must fill
            // main_statusbar and the badge fields before initView and onResume use them.
            initIntersAd();
            view = inflater.inflate(R.layout.fragment_tab_first, container, false);
            ButterKnife.inject(this, view);
            initView(view);
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
        return view;
    }

    public static FirstTabFragment newInstance() {
        // The arguments are an empty Bundle.
        Bundle args = new Bundle();

        FirstTabFragment fragment = new FirstTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // onCreateView builds a new ad manager, whose load starts the egg loop again.
            mHandler.removeCallbacksAndMessages(null);
            if (mIntersAdManager != null) {
                mIntersAdManager.release();
            }

            // Each view and animation is stopped, and its field is nulled, so the destroyed view
            // hierarchy is no longer referenced from this fragment.
            if (topCircleBgLayout != null) {
                topCircleBgLayout.removeAllViews();
                topCircleBgLayout = null;
            }

            if (waterView != null) {
                waterView.stopAnim();
                waterView = null;
            }

            if (topCircleLayout != null) {
                topCircleLayout.clearAnimation();
                topCircleLayout.removeAllViews();
                topCircleLayout = null;
            }

            if (topIcon != null) {
                topIcon.clearAnimation();
                topIcon.setImageBitmap(null);
                topIcon = null;
            }

            if (anim != null) {
                anim.cancel();
                anim = null;
            }

            if (topIconAnim != null) {
                topIconAnim.cancel();
                topIconAnim = null;
            }

            btnClean = null;
            btnBoost = null;
            btnManager = null;
            btnCpu = null;
        } catch (Exception ex) {

        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // This only defers to the base class.
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * Dispatch is by view id rather than by field name: main_btn3, held in btnCpu, opens the
     * battery screen, and main_btn4, held in btnManager, opens the CPU cooler. Each tap also logs
     * its own analytics event.
     */
    private View.OnClickListener bottomBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.main_btn1:
                        ((MainFragment) FirstTabFragment.this.getParentFragment()).startBrotherFragment(RubbishCleanFragment.newInstance());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_clean_click");
                        break;
                    case R.id.main_btn2:
                        ((MainFragment) FirstTabFragment.this.getParentFragment()).startBrotherFragment(BoostCleanFragment.newInstance());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_boost_click");
                        break;
                    case R.id.main_btn3:
                        ((MainFragment) FirstTabFragment.this.getParentFragment()).startBrotherFragment(BatteryOptFragment.newInstance());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_battery_click");
                        break;
                    case R.id.main_btn4:
                        ((MainFragment) FirstTabFragment.this.getParentFragment()).startBrotherFragment(CPUCoolerFragment.newInstance());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_cpu_click");
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }

        }
    };

    private void scrollToTop() {
    }


    @Override
    public void onRefresh() {

    }

    /**
     * This method is registered with EventBus for EmptyStub events, but its body does nothing.
     */
    @Subscribe
    public void onTabSelectedEvent(EmptyStub event) {

    }

    /**
     * The background colour is chosen before the badges are set. Both reread the stored times on
     * every resume, so changes made since the last visit show up.
     */
    @Override
    public void onResume() {
        super.onResume();

        checkSetBgColor();
        checkRedIcon();
    }

    /**
     * These clicks arrive through the injector's debouncing listeners.
     */
    @OnClick({R.id.iv_applock, R.id.lav_main_ad})
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.iv_applock:
                    openApplock();
                    if (_mActivity != null) {
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_applock_click");
                    }

                    break;

                case R.id.lav_main_ad:
                    if (mIntersAdManager != null) {

                        // With an ad ready, the egg overlay is shown and played; the ad itself
                        // appears when that animation ends.
                        if (mIntersAdManager.getBannerAd().isAdReady()) {
                            //显示广告
                            mainAdLayout.setVisibility(View.VISIBLE);
                            //设置动画
                            bigEggAdAnimView.playAnimation();
                        } else {
                            toastMsg(getString(R.string.main_egg_ad_loading));

                            // When a tap-triggered load is already pending, this break leaves the
                            // switch. Repeat taps therefore show the loading toast but neither
                            // request another load nor log the click event.
                            if (isClickAd) {
                                break;
                            }
                            isClickAd = true;
                            //load
                            mIntersAdManager.loadAd(105);
                        }

                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_home_egg_click");
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * The badges are recounted on leaving the screen, so the stored count reflects the latest
     * times.
     */
    @Override
    public void onPause() {
        super.onPause();
        checkRedIcon();
    }
}
