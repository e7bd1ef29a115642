/*
 * Shows an SMS name and text passed in the launching intent, with a native ad below them. onCreate
 * fills the text, creates the NativeAdManager and calls showAd on the ad container right away.
 * Whenever message 5000 reaches the handler given to the manager, showAd runs again for the same
 * container. The close icon and the Back key both go to onBack with MainActivity, and Back first
 * dismisses a showing banner ad.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.utils.AppLog;

public class SmsActivity extends BaseActivity {

    @InjectView(R.id.tv_smsName)
    TextView tv_smsName;
    @InjectView(R.id.tv_smsContent)
    TextView tv_smsContent;
    @InjectView(R.id.ll_adContainer)
    LinearLayout ll_adContainer;

    @OnClick(R.id.iv_close)
    public void onClick() {
        onBack(MainActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);

        initView();
        initAd();
        showAd(ll_adContainer);
    }

    private void initView() {
        try {
            Intent intent = getIntent();
            // A missing extra comes back null; the surrounding try logs any failure in filling the
            // text so onCreate still goes on to the ad setup.
            String name = intent.getStringExtra("sms_name");
            String content = intent.getStringExtra("sms_content");
            tv_smsName.setText(name);
            tv_smsContent.setText(getString(R.string.sms_content, content));
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    private void initAd() {
        mAdManager = new NativeAdManager(this);
        mAdManager.setScene(19);
        // Handing the manager this handler is what lets message 5000 re-run showAd later.
        mAdManager.setHandler(mHandler);
        mAdManager.loadAd(110);
        mAdManager.loadAd(18);
    }

    /**
     * The banner is dismissed before onBack runs, and the event is still passed on to the
     * superclass afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                onBack(MainActivity.class);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A manager that was never created makes this a no-op; once it exists, getBannerAd() is
     * expected to return a non-null ad.
     */
    private void close() {
        if (mAdManager == null) {
            return;
        }
        if (mAdManager.getBannerAd().isShowing()) {
            mAdManager.getBannerAd().dismiss();
        }
    }

    /**
     * Bound to the main looper so showAd touches views on the UI thread, whichever thread sends
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5000:
                    showAd(ll_adContainer);
                    break;
                default:
                    break;
            }
        }
    };
}
