/*
 * Shows a CPU temperature screen and then "closes" a list of selected apps. onCreate checks the
 * "share_l_c_c" preference to decide whether to skip straight to a finish page; otherwise it
 * starts a background temperature read and the list load before any view exists. The worker thread
 * hands results to a main-looper Handler, which updates the views. If no temperature file gives a
 * usable value, a battery-change receiver supplies the reading instead. After the scan animation
 * the results show; the finish button kills the selected apps and plays a fan animation, then a
 * count fade-in, then the finish page.
 */
package com.telbevex.boostmaster.pro.ui.fragment.first;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.hardware.MemoryCleaner;
import com.telbevex.boostmaster.pro.ui.view.FanLoadingView;
import com.telbevex.boostmaster.pro.ui.view.ScanView;
import com.telbevex.boostmaster.pro.ui.view.WaterWaveView;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.FileUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

public class CPUCoolerFragment extends BaseBackFragment {


    @InjectView(R.id.flv_loading)
    FanLoadingView flv_loading;

    @InjectView(R.id.main_statusbar)
    View main_statusbar;

    @InjectView(R.id.ll_titlebar)
    LinearLayout ll_titlebar;

    @InjectView(R.id.cpu_animation)
    LinearLayout cpu_animation;

    @InjectView(R.id.tv_close_cpu_des)
    TextView tv_close_cpu_des;

    @InjectView(R.id.ll_close_cpu_app_cout)
    LinearLayout ll_close_cpu_app_cout;

    @InjectView(R.id.tv_close_cpu_app_cout)
    TextView tv_close_cpu_app_cout;

    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;

    private View view;
    private LinearLayout rootLayout;
    private LinearLayout cpuScanningLayout;
    private RelativeLayout cpuScanFinishLayout;
    private ImageView titleBackImageView;
    private TextView titleTextView;

    private ScanView mScanView;
    private WaterWaveView mWaterView;


    /**
     * Last raw text read from a temperature file, written on the worker thread.
     */
    private String cpu = "";
    /**
     * Temperature in degrees Celsius, written by the worker thread or by the battery receiver and
     * read by setCpuText; stays 0 until a reading arrives.
     */
    private float cpu_float = 0;

    private FrameLayout warterviewLayout;
    private BatteryReceiver batteryReceiver;
    /**
     * False until the first battery broadcast. That first one shows its value after a 6 s delay;
     * later ones update the text at once.
     */
    private boolean isShowReceiverPage = false;


    /**
     * Set in onCreate and read in initView to choose between the scan animation and the finish
     * page.
     */
    private boolean needShowFinishPage;


    /**
     * Message codes for mHandler; each maps to one UI step in handleMessage.
     */
    private final int MSG_SHOWCPUDATA = 10;
    private final int MSG_REGISTCPURECEIVER = 20;
    private final int MSG_INITLIST = 30;
    private final int MSG_SHOWALLFINISHPAGE = 40;

    private final int MSG_STOPFANANIMATION = 50;


    /**
     * Bound to the main looper, so messages sent from the thread-pool worker run their view
     * updates on the UI thread. Any exception from a step is logged and the message is dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_SHOWCPUDATA:
                        setCpuText();
                        break;
                    case MSG_REGISTCPURECEIVER:
                        if (batteryReceiver == null)
                            batteryReceiver = new BatteryReceiver();
                        // The battery intent is sticky, so a newly registered receiver gets the
                        // current battery state straight away instead of waiting for the next
                        // change.
                        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        break;
                    case MSG_INITLIST:
                        initList();
                        break;
                    case MSG_SHOWALLFINISHPAGE:
                        showAllFinishPage();
                        break;
                    case MSG_STOPFANANIMATION:
                        showCloseApp();
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };


    /**
     * Needs ButterKnife.inject to have run first, because titlebar_title is a bound field; errors
     * are logged, and the screen is left in whatever state it reached.
     */
    private void initView(View view) {
        try {
            titlebar_title.setText(getString(R.string.string_bottom_cpu));
            rootLayout = (LinearLayout) view.findViewById(R.id.fragment_cpu_root_layout);

            selectInfoLinearLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(true);

            cpuScanningLayout = (LinearLayout) view.findViewById(R.id.cpu_scanning_layout);
            cpuScanFinishLayout = (RelativeLayout) view.findViewById(R.id.cpu_scan_finish_layout);
            warterviewLayout = (FrameLayout) view.findViewById(R.id.cpu_warterview_layout);
            // The wave view is built in code and added so that it fills its frame.
            mWaterView = new WaterWaveView(getContext());

            mWaterView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            warterviewLayout.addView(mWaterView);

            int circle_width = getResources().getDimensionPixelSize(R.dimen.dp_main_circle_wh);
            mWaterView.setFps(5);
            mWaterView.setAnimOneTime(true);
            // Start radius is half the circle's pixel size minus 30dp converted by AppUtils; for
            // example, a 300 px circle with 30dp giving 90 px yields 150 - 90 = 60.
            mWaterView.setmStartRadius(circle_width / 2 - AppUtils.dpToPx(getContext(), 30));

            mScanView = (ScanView) view.findViewById(R.id.cpu_scanview);
            mScanView.setAnimListener(scanListener);
            // One scan pass; when it ends, scanListener calls scanFinish.
            mScanView.setScanCount(1);
            titleBackImageView = (ImageView) view.findViewById(R.id.titlebar_back);
            titleTextView = (TextView) view.findViewById(R.id.titlebar_title);

            topInfoTextView.setText(R.string.cpu_info_hot);
            selectInfoTextView.setText(R.string.cpu_heat_apps);
            topImgImageView.setImageResource(R.drawable.ic_snow);
            topUnitUpTextView.setVisibility(View.VISIBLE);
            topUnitDownTextView.setVisibility(View.GONE);
            topBottomInfoLinearLayout.setVisibility(View.GONE);


            // In this branch onCreate read neither the temperature nor the list, so the scan is
            // skipped: the waves stop, the background turns green, the finish page shows and
            // memory is cleaned.
            if (needShowFinishPage) {
                mWaterView.stopAnim();
                rootLayout.setBackgroundColor(getResources().getColor(R.color.green));
                showCleanFinishPage(cpuScanningLayout);
                MemoryCleaner.getInstance(getContext()).cleanMemory(null);
            } else {
                mScanView.startAnim();
                initListData();
                // The background moves from fromBgColor to toBgColor over 3000 ms while the scan
                // runs.
                changeBgColor(fromBgColor, toBgColor, 3000, rootLayout);
            }
            // Below API 19 the status bar spacer view is hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                main_statusbar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Arguments are an empty Bundle; nothing is read from it.
     */
    public static CPUCoolerFragment newInstance() {
        Bundle args = new Bundle();
        CPUCoolerFragment fragment = new CPUCoolerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the shared thread pool, because it reads files; the outcome reaches the UI only
     * through mHandler.
     */
    private void readCPUData() {
        Runnable cpuRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The first path whose value is in range wins; a file that holds no number is
                    // passed over. If none qualify, reading stays 0, which selects the battery
                    // fallback below.
                    float reading = 0;
                    for (String path : Constants.CPU_TEMP_PATHS) {
                        AppLog.logError(path);
                        cpu = FileUtils.readFileToString(path);
                        if (!TextUtils.isEmpty(cpu)) {
                            float temp;
                            try {
                                temp = Float.parseFloat(cpu);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // values are in millidegrees; only 20-50 degrees are accepted
                            if (temp >= 20000 && temp <= 50000) {
                                reading = temp;
                                break;
                            }
                        }
                    }
                    // Example: a file holding "42500" gives 42500, which becomes 42.5 after
                    // dividing by 1000. cpu_float only ever holds the finished degrees.
                    if (reading > 0) {
                        // Rounded to two decimals before being stored in cpu_float.
                        cpu_float = SizeFormatter.roundToDecimals(reading / 1000, 2);
                        // The worker thread must not touch views, so the display is posted instead
                        // of calling setCpuText here.
                        mHandler.sendEmptyMessage(MSG_SHOWCPUDATA);
                        AppLog.logError("CPU : " + cpu_float);
                    } else {
                        //如果以上的cpu文件读不到cpu的温度，就注册广播接收器使用电池的温度
                        mHandler.sendEmptyMessage(MSG_REGISTCPURECEIVER);
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        };
        ThreadPool.getThreadPool().execute(cpuRunnable);

    }

    /**
     * Called from onDestroyView after the receiver is unregistered. Each container goes through
     * the base release helpers before its reference is dropped.
     */
    private void release() {
        try {
            mWaterView = null;
            mScanView = null;
            titleTextView = null;
            releaseImageView(titleBackImageView);
            titleBackImageView = null;
            releaseLinearLayout(cpuScanningLayout);
            cpuScanningLayout = null;
            releaseLinearLayout(rootLayout);
            rootLayout = null;
            releaseRelativeLayout(cpuScanFinishLayout);
            cpuScanFinishLayout = null;
            releaseFrameLayout(warterviewLayout);
            warterviewLayout = null;
            flv_loading = null;
            main_statusbar = null;
            releaseLinearLayout(ll_titlebar);
            ll_titlebar = null;
            releaseLinearLayout(cpu_animation);
            cpu_animation = null;
            tv_close_cpu_des = null;
            releaseLinearLayout(ll_close_cpu_app_cout);
            ll_close_cpu_app_cout = null;
            tv_close_cpu_app_cout = null;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }


    /**
     * Refreshes the temperature text, then fades the scanning layout out over 500 ms and swaps in
     * the finish layout when the fade ends.
     */
    private void scanFinish() {
        try {
            setCpuText();
            if (cpuScanningLayout != null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        // Checked again because onDestroyView can null these fields during the 500
                        // ms fade.
                        if (cpuScanningLayout != null) {
                            cpuScanningLayout.setVisibility(View.GONE);
                        }
                        if (cpuScanFinishLayout != null) {
                            cpuScanFinishLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                cpuScanningLayout.startAnimation(alphaAnimation);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }


    /**
     * Called by mScanView when its scan pass ends.
     */
    private AnimationListener scanListener = new AnimationListener() {
        @Override
        public void onAnimEnd() {
            scanFinish();
        }
    };


    /**
     * Reads the unit preference ("C" by default) and shows cpu_float, converted when the
     * preference is "F"; for example, 42.5 becomes 42.5 * 1.8 + 32 = 108.5.
     */
    private void setCpuText() {
        try {
            String temp_type = PrefsUtils.getString(_mActivity, "temperature_type", "C");
            if (topNameTextView != null) {
                topNameTextView.setText(String.valueOf(cpu_float));
                if (temp_type.equals("F")) {
                    float fahrenheit = (float) (cpu_float * 1.8 + 32);
                    fahrenheit = SizeFormatter.roundToDecimals(fahrenheit, 2);
                    topNameTextView.setText(String.valueOf(fahrenheit));
                }
            }

            if (topUnitUpTextView != null) {
                topUnitUpTextView.setText("\u2103");
                if (temp_type.equals("F")) {
                    topUnitUpTextView.setText(getString(R.string.setting_tempera_unit_select_h));
                }
            }

            // Compares the Celsius value whatever unit is shown: 65 picks the hot message, 60 or
            // below the normal one.
            if (cpu_float > 60) {
                topInfoTextView.setText(R.string.cpu_info_hot);
            } else {
                topInfoTextView.setText(R.string.cpu_info);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }


    /**
     * Runs from MSG_STOPFANANIMATION 3 s after the finish button. It stops the fan, shows how many
     * apps were closed and fades that count in over 1000 ms; animationListener then opens the
     * finish page.
     */
    private void showCloseApp() {

        try {
            flv_loading.stop();
            flv_loading.setVisibility(View.GONE);
            tv_close_cpu_des.setText("");

            ll_close_cpu_app_cout.setVisibility(View.VISIBLE);
            // The count is the size of mSelectedList, passed as text into the string resource.
            tv_close_cpu_app_cout.setText(getString(R.string.close_cpu_app_cout, mSelectedList.size() + ""));

            Animation alpha = AnimationUtils.loadAnimation(_mActivity, R.anim.anim_alpha_0_100);
            alpha.setDuration(1000);
            alpha.setAnimationListener(animationListener);

            tv_close_cpu_app_cout.startAnimation(alpha);
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Once the base class's check-mark animation ends, the all-finish page follows 800 ms later
     * through the handler.
     */
    @Override
    public void markOKAnimEnd() {
        super.markOKAnimEnd();
        mHandler.sendEmptyMessageDelayed(MSG_SHOWALLFINISHPAGE, 800);
    }

    /**
     * Ends the fade-in of the closed-app count: the background turns green, the finish page
     * replaces cpu_animation, and its text joins the count line with the closing message. Only a
     * missing-resource error is caught here.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.green));
                showCleanFinishPage(cpu_animation);

                String text = getString(R.string.close_cpu_app_cout, mSelectedList.size() + "") + " " + getString(R.string.close_cpu_app);

                cleanFinishInfoTextView.setText(text);

            } catch (Resources.NotFoundException e) {
                AppLog.logException(e);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };


    /**
     * ButterKnife and the view injector call this for both buttons and pass on the tapped view.
     */
    @OnClick({R.id.fragment_finish_btn, R.id.titlebar_back})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.titlebar_back:
                    _mActivity.onBackPressed();
                    break;
                case R.id.fragment_finish_btn:
                    // Stores the click time under the same key that onCreate hands to
                    // needShowFinishPage, which decides whether the next visit skips the scan.
                    PrefsUtils.setLong(getContext(), "share_l_c_c", System.currentTimeMillis());
                    cpuScanFinishLayout.setVisibility(View.GONE);
                    main_statusbar.setBackgroundColor(getResources().getColor(R.color.green));
                    ll_titlebar.setBackgroundColor(getResources().getColor(R.color.green));
                    cpu_animation.setVisibility(View.VISIBLE);
                    // Killing the apps and cleaning memory start right after this line, while the
                    // fan animation runs for 3000 ms before showCloseApp.
                    mHandler.sendEmptyMessageDelayed(MSG_STOPFANANIMATION, 3000);
                    MemoryCleaner.getInstance(getContext()).killSelectedApps(mSelectedList);
                    MemoryCleaner.getInstance(getContext()).cleanMemory(null);
                    AnalyticsTracker.getInstance(_mActivity).logEvent("bm_cpu_clean_click");
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Runs before the view exists, so the background read and list load begin early; their results
     * reach the views later through mHandler.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            needShowFinishPage = needShowFinishPage("share_l_c_c");
            if (!needShowFinishPage) {
                readCPUData();
                readList();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Injection must come before initView, which uses bound fields such as titlebar_title.
            view = inflater.inflate(R.layout.fragment_cpu_cooler, container, false);
            ButterKnife.inject(this, view);
            super.initPubView(view);
            initView(view);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // The view is returned wrapped for swipe-back even if a step above failed and was logged.
        return attachToSwipeBack(view);
    }


    /**
     * Unregisters only a receiver that was registered, and nulls it so a later destroy does not
     * unregister it twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (batteryReceiver != null) {
                getContext().unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            }
            release();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Fallback temperature source, registered only when no CPU temperature file gave a value.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // battery temperature is reported in tenths of a degree
                    int currentTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    // The extra defaults to 0 when missing; for example, 305 gives 30.5 degrees.
                    cpu_float = currentTemp / 10.0F;
                    AppLog.logError("receiver temperature " + cpu_float);

                    // Registered without a handler, so this runs on the main thread and can call
                    // setCpuText directly.
                    if (!isShowReceiverPage) {
                        mHandler.sendEmptyMessageDelayed(MSG_SHOWCPUDATA, 6000);
                    } else {
                        setCpuText();
                    }
                    isShowReceiverPage = true;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Hands initList to the main looper, so callers on any thread can trigger the list refresh.
     */
    @Override
    public void updateList() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_INITLIST);
        }
    }

}
