/*
 * Hosts the three bottom-bar tabs and an exit panel that shows a randomly drawn problem next to an
 * ad. Creation starts two ad managers, binds the views, builds the bottom bar and refreshes a
 * stored battery figure. onActivityCreated then creates the three tab fragments or reuses restored
 * ones, and on a fresh start it opens a screen chosen by the 'from' argument. The first back press
 * shows the exit panel when an ad is ready; after that, two presses within two seconds close the
 * activity. The index field connects the panel text filled by initExiteData to the screen its
 * clean button opens.
 */
package com.telbevex.boostmaster.pro.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.online.sdk.api.PANativeAd;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.hardware.CpuNotification;
import com.telbevex.boostmaster.pro.ui.fragment.first.BatteryOptFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.BoostCleanFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.CPUCoolerFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.FirstTabFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.RubbishCleanFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.NotiListFrg;
import com.telbevex.boostmaster.pro.ui.fragment.second.SecondTabFragment;
import com.telbevex.boostmaster.pro.ui.fragment.third.ThirdTabFragment;
import com.telbevex.boostmaster.pro.ui.view.BottomBar;
import com.telbevex.boostmaster.pro.ui.view.BottomBarTab;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends SupportFragment {

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    /**
     * Held in tab order and indexed by FIRST, SECOND and THIRD, so the bottom bar's positions 0 to
     * 2 index into it directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    private BottomBar mBottomBar;
    @InjectView(R.id.ll_first_exit) LinearLayout ll_first_exit;
    @InjectView(R.id.tv_exite_des1) TextView tv_exite_des1;
    @InjectView(R.id.iv_first_icon) ImageView iv_first_icon;
    @InjectView(R.id.cv_adContainer) CardView cv_adContainer;
    /**
     * Its ads fill the exit panel, and back press only opens the panel once this manager reports a
     * loaded ad.
     */
    private NativeAdManager mAdmanager;
    private NativeAdManager mFirstAdManager;
    /**
     * Set the first time the panel is shown and never cleared here, so the panel appears at most
     * once per fragment instance.
     */
    private boolean isShowExitDialog;
    /**
     * The kind of problem drawn by initExiteData: 0 is CPU, 2 is battery, and any other value is
     * RAM. onClick reads it to choose the screen to open.
     */
    private int index;
    private static final int REQ_MSG = 10;
    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last back press that showed the toast. Because it starts at 0, the first
     * comparison is far above WAIT_TIME.
     */
    private long TOUCH_TIME = 0;

    public static MainFragment newInstance() {
        // An empty Bundle keeps getArguments() non-null in onActivityCreated, where a missing
        // 'from' then reads as 0.
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressedSupport() {

        if (!isShowExitDialog && mAdmanager != null && mAdmanager.isNativeAdLoaded()) {
            isShowExitDialog = true;
            initExiteData();
            ll_first_exit.setVisibility(View.VISIBLE);

            showAd(cv_adContainer);
        } else if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initAd();
        ButterKnife.inject(this,view);

        initView(view);
        setBatteryTotalTime();

        return view;
    }

    /**
     * Refreshes the stored total at most once per 24 hours, that is 86,400,000 ms after the time
     * kept under 'share_last_c_ti'. The total is random: an hour count between 18.5 and 24.9 times
     * 3,600,000 ms per hour, so 20 hours stores 72,000,000. Any exception is logged, not thrown.
     */
    private void setBatteryTotalTime() {
        try {
            long temTime = PrefsUtils.getLong(getContext(), "share_last_c_ti");
            if (System.currentTimeMillis() - temTime >= 24L * 60L * 60L * 1000L) {
                // The timestamp is written before the total, so the next 24-hour window starts
                // now.
                PrefsUtils.setLong(getContext(),"share_last_c_ti", System.currentTimeMillis());
                float hours = AppUtils.randomFloat(18.5F, 24.9F);
                long totalTime = (long) (hours * 3.6E06F);
                PrefsUtils.setLong(getContext(),"share_tot_ti", totalTime);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void initAd() {
        // Two managers with separate scenes: this one waits for the exit panel, while the second
        // shows an interstitial as soon as its ad loads.
        mAdmanager = new NativeAdManager(_mActivity);
        mAdmanager.setScene(12);
        mAdmanager.loadAd(12);

        mFirstAdManager = new NativeAdManager(_mActivity);
        mFirstAdManager.setScene(15);
        mFirstAdManager.setShowInterstitialOnLoad(true);
        mFirstAdManager.loadAd(106);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A child found here means the tabs were restored with the fragment, so the existing
        // instances are reused instead of loading a second set.
        SupportFragment firstFragment = findChildFragment(FirstTabFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = FirstTabFragment.newInstance();
            mFragments[SECOND] = SecondTabFragment.newInstance();
            mFragments[THIRD] = ThirdTabFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(SecondTabFragment.class);
            mFragments[THIRD] = findChildFragment(ThirdTabFragment.class);
        }
        // Without a 'from' key, getInt yields 0, which matches no case in checkOutsideEnter.
        int fromVal = getArguments().getInt("from");
        // A restored fragment finds the screen it opened already back in place.
        if (savedInstanceState == null) {
            checkOutsideEnter(fromVal);
        }
    }

    /**
     * Maps an outside-entry code to an analytics event and a screen. Codes 11 and 16 open rubbish
     * cleaning, 12 and 17 open boost, 15 and 19 open the CPU cooler, and 18 opens the notification
     * list. Any other code, including 0, does nothing.
     */
    private void checkOutsideEnter(int fromVal) {
        switch (fromVal) {
            case 11: {
                //通知栏垃圾清理
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_clean_click");
                startBrotherFragment(RubbishCleanFragment.newInstance());
                break;
            }
            case 12: {
                //通知栏急速加速
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_boost_click");
                startBrotherFragment(BoostCleanFragment.newInstance());

                break;
            }
            case 15: {
                //设置档点击CPU通知
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_cpu_click");

                startBrotherFragment(CPUCoolerFragment.newInstance());
                // Only code 15 also cancels the CPU notification; code 19 opens the same screen
                // and leaves the notification in place.
                CpuNotification.getInstance(_mActivity).cancelNotification();
                break;
            }
            case 16: {
                //强制停止加速栏清理
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_bar_clean_click");
                startBrotherFragment(RubbishCleanFragment.newInstance());
                break;
            }
            case 17: {
                //强制停止加速栏急速加速
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_bar_boost_click");
                startBrotherFragment(BoostCleanFragment.newInstance());
                break;
            }
            case 18: {
                //强制停止加速栏 隐藏点击
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_hide_click");
                startBrotherFragment(NotiListFrg.newInstance());


                break;
            }
            case 19: {
                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_noti_bar_cpu_click");
                startBrotherFragment(CPUCoolerFragment.newInstance());


                break;
            }
        }
    }

    @OnClick({R.id.tv_first_clean, R.id.tv_first_exite, R.id.tv_first_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_first_close: {
                ll_first_exit.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_first_exite: {
                _mActivity.finish();

                break;
            }
            case R.id.tv_first_clean: {
                ll_first_exit.setVisibility(View.GONE);
                // Example: index 0, shown with CPU text, opens the cooler; index 2, shown with
                // battery text, opens battery optimisation; index 1 falls through to boost
                // cleaning, matching its RAM text.
                if (index == 0) {
                    startBrotherFragment(CPUCoolerFragment.newInstance());
                } else if (index == 2) {
                    startBrotherFragment(BatteryOptFragment.newInstance());
                } else {

                    startBrotherFragment(BoostCleanFragment.newInstance());
                }
                break;
            }
        }
    }

    /**
     * Empties the container first so a repeated call does not add a second ad, then adds the first
     * ad from mAdmanager. If no ad is present or loaded, it returns and leaves the container
     * empty. Exceptions are logged.
     */
    private void showAd(CardView adContainer) {
        if (adContainer == null) {
            return;
        }
        try {
            adContainer.removeAllViews();

            List<PANativeAd> nativeAdList = mAdmanager.getNativeAds();
            if (nativeAdList == null || nativeAdList.size() == 0) {
                return;
            }
            PANativeAd pandingNatives = nativeAdList.get(0);
            if (pandingNatives == null || !mAdmanager.isNativeAdLoaded()) {
                return;
            }

            adContainer.addView(pandingNatives);
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Builds the panel message from random values: a number from randomIntBetween(40, 65) and an
     * index from randomIntBelow(3).
     */
    private void initExiteData() {
        // Kept as a float, so string joins print it with a decimal part, such as 52.0%.
        float randomIntInRange = AppUtils.randomIntBetween(40, 65);
        index = AppUtils.randomIntBelow(3);
        String test = randomIntInRange + "%";
        String type = "RAM";
        iv_first_icon.setImageResource(R.drawable.ic_icon_boost_red);
        if (index == 0) {
            test = getString(R.string.setting_tempera_unit_select);
            String temperatureType = PrefsUtils.getString(_mActivity, "temperature_type", "C");
            // Only 'F' converts the value; any other stored unit, including the default 'C', keeps
            // the raw number. Example: 50 becomes 50 × 1.8 + 32 = 122.0, shown with the Fahrenheit
            // unit string.
            if (temperatureType.equals("F")) {
                //degrees Fahrenheit=Celsius * 1.8 + 32
                randomIntInRange = (float) (randomIntInRange * 1.80d + 32);
                test = getString(R.string.setting_tempera_unit_select_h);
            }
            test = randomIntInRange + test;
            type = "CPU";
            iv_first_icon.setImageResource(R.drawable.ic_icon_cpu_red);
        }
        tv_exite_des1.setText(getString(R.string.exite_des1, test, type));

        // Index 2 replaces the text just set with an extra-minutes message, using a number from
        // randomIntBetween(10, 15), and switches to the battery icon.
        if (index == 2) {
            int extraMinutes = AppUtils.randomIntBetween(10, 15);
            tv_exite_des1.setText(getString(R.string.exite_des1_b, String.valueOf(extraMinutes)));
            iv_first_icon.setImageResource(R.drawable.home_battery_saver_red);
        }
    }

    /**
     * Opens the screen through this fragment's own start, so it is pushed at MainFragment's level
     * rather than inside a tab.
     */
    public void startBrotherFragment(SupportFragment sf) {
        start(sf);
    }

    private void initView(View view) {
        mBottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        // Tabs are added in the same order as mFragments, so a tab position picks its fragment
        // directly.
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.tab_advanced_normal, getString(R.string.home)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tab_home_normal, getString(R.string.high_function)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tab_me_normal, getString(R.string.me)));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the selected tab and hides the previous one; any exception while switching
                // or logging is only logged.
                try {
                    showHideFragment(mFragments[position], mFragments[prePosition]);
                    switch (position) {
                        case 0: {
                            AnalyticsTracker.getInstance(getContext()).logEvent("bm_tab_home_click");
                            break;
                        }
                        case 1: {
                            AnalyticsTracker.getInstance(getContext()).logEvent("bm_tab_advanced_click");
                            break;
                        }
                        case 2: {
                            AnalyticsTracker.getInstance(getContext()).logEvent("bm_tab_me_click");
                            break;
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

}
