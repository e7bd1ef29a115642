/*
 * Shows the second tab's feature tiles, opens the matching screen when one is tapped, and places a
 * loaded native ad in a card. onCreateView inflates the layout and injects the annotated fields.
 * initView then looks up the other views, hides tiles below set API levels, attaches the shared
 * click listener and recolors the tile backgrounds. initAd starts an ad load, and the ad manager
 * reports back through the main-looper handler, which calls showNativeAd. The notification, app
 * manager and clipboard screens are started through the parent MainFragment, while the private
 * browser opens as its own activity.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.online.sdk.api.PANativeAd;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.base.BaseMainFragment;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;
import com.telbevex.boostmaster.pro.ui.fragment.MainFragment;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.List;

public class SecondTabFragment extends BaseMainFragment {

    @InjectView(R.id.tv_status)
    TextView tv_status;

    @InjectView(R.id.privt_browser_ll_bg)
    LinearLayout privt_browser_ll_bg;
    @InjectView(R.id.applock_ll_bg)
    LinearLayout applock_ll_bg;
    @InjectView(R.id.app_ll_bg)
    LinearLayout app_ll_bg;
    @InjectView(R.id.clipboard_ll_bg)
    LinearLayout clipboard_ll_bg;

    private View noti_manage;
    private View privt_browser;
    private Toolbar mToolbar;
    private View ll_second_clipboard;
    private View ll_second_applock;
    private View ll_second_appmanager;
    private CardView ad2Container;

    private NativeAdManager adManager;
    /**
     * Bound to the main looper so showNativeAd changes the view tree on the UI thread; every other
     * what value is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // sent by the ad manager through the handler set in initAd()
                case 5000:
                    showNativeAd();
                    break;
            }
        }
    };

    private void initAd() {
        adManager = new NativeAdManager(_mActivity);
        adManager.setScene(5);
        // The handler is handed over before loadAd so the ad manager has somewhere to report the
        // result.
        adManager.setHandler(handler);
        adManager.loadAd(14);
    }

    private void initView(View view) {
        try {
            // These lookups must come before setClickListener, which dereferences the views and
            // would throw on any that is null.
            mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
            noti_manage = view.findViewById(R.id.noti_manage_ftg_tab_sec_privt);
            privt_browser = view.findViewById(R.id.privt_browser_ftg_tab_sec_privt);
            mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
            ll_second_appmanager = view.findViewById(R.id.ll_second_appmanager);
            ll_second_applock = view.findViewById(R.id.ll_second_applock);
            ll_second_clipboard = view.findViewById(R.id.ll_second_clipboard);
            adLayout = view.findViewById(R.id.tab_adlayout);
            adContainer = (LinearLayout) view.findViewById(R.id.tab_adContainer);
            ad2Container = (CardView) view.findViewById(R.id.privt_adlayout_ftg_tab_sec_privt);
            mToolbar.setTitle(R.string.high_function);
            // The notification entry is hidden below API 21, the private browser below API 18 and
            // the status label below API 19.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                noti_manage.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                privt_browser.setVisibility(View.GONE);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                tv_status.setVisibility(View.GONE);
            }
            // An exception in any step of this try is logged by the catch and skips the steps
            // after it, including the background colors.
            setClickListener();
            checkShowAd();

            updateFunctionBg(privt_browser_ll_bg, "#E33671");
            updateFunctionBg(applock_ll_bg, "#4285F4");
            updateFunctionBg(app_ll_bg, "#E91E63");
            updateFunctionBg(clipboard_ll_bg, "#FABB1E");


        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 返回本fragment实例
     */
    public static SecondTabFragment newInstance() {
        // An empty Bundle is set so getArguments() returns a non-null bundle.
        Bundle args = new Bundle();
        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_second, container, false);
        ButterKnife.inject(this, view);
        initView(view);
        // initAd runs after initView so ad2Container is already looked up when an ad message
        // arrives; if initView failed before that lookup, showNativeAd finds it null and returns.
        initAd();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    private void setClickListener() {
        // onClickListener is assigned by its field initializer when the fragment is constructed,
        // so it is non-null here even though it is declared further down.
        this.noti_manage.setOnClickListener(this.onClickListener);
        privt_browser.setOnClickListener(onClickListener);
        ll_second_appmanager.setOnClickListener(onClickListener);
        ll_second_applock.setOnClickListener(onClickListener);
        ll_second_clipboard.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View clickedView) {
            try {
                // The fragment-opening cases cast getParentFragment() to MainFragment; hosted
                // anywhere else, the cast throws, the catch only logs it, and nothing opens.
                switch (clickedView.getId()) {
                    case R.id.noti_manage_ftg_tab_sec_privt:
                        ((MainFragment)getParentFragment()).startBrotherFragment(new NotiListFrg());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab2_noti_click");
                        break;
                    case R.id.privt_browser_ftg_tab_sec_privt:
                        Intent browserIntent = new Intent(_mActivity, PrivateBrowserActivity.class);
                        startActivity(browserIntent);
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab2_browser_click");
                        break;
                    case R.id.ll_second_appmanager:
                        ((MainFragment)getParentFragment()).startBrotherFragment(new AppManagerFragment());
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab2_appmanager_click");
                        break;
                    case R.id.ll_second_applock:
                        openApplock();
                        AnalyticsTracker.getInstance(_mActivity).logEvent("bm_tab2_applocker_click");
                        break;
                    case R.id.ll_second_clipboard:
                        ((MainFragment)getParentFragment()).startBrotherFragment(new ClipboardFragment());
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    private void showNativeAd() {
        try {
            if (ad2Container == null) {
                return;
            }
            // Only the first ad in the list is shown.
            List<PANativeAd> ads = adManager.getNativeAds();
            if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                return;
            }

            PANativeAd nativeAd = ads.get(0);

            if (nativeAd != null) {
                ad2Container.setVisibility(View.VISIBLE);
                // Removing first lets the same ad view be added again when another load message
                // arrives; adding it while it is still a child of this card would throw.
                ad2Container.removeView(nativeAd);
                ad2Container.addView(nativeAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFunctionBg(LinearLayout linearLayout , String colorCode){
        // mutate() gives this view its own drawable state, so recoloring doesn't change other
        // views that share the same background. The cast requires a GradientDrawable background,
        // and parseColor throws on a malformed code; initView's catch handles both.
        GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground().mutate();
        drawable.setColor(Color.parseColor(colorCode));
    }
}
