/*
 * Overlay that shows a phone number from the "ph_num" extra, with a close button and an ad slot.
 * Ad loading starts before the layout is set. Views are looked up with findViewById rather than
 * injected, then showAd fills the slot, and handler message 5000 fills it again. The close button
 * and the back key dismiss a showing banner ad before finishing.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

public class PhoneActivity extends BaseActivity {

	private LinearLayout adLayout;
	private TextView closeBtn;
	private TextView phoneNumber;
	private String strPhoneNum;

	/**
	 * Created along with the activity on the main thread, so it handles messages on the main
	 * looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 5000:
					showAd(adLayout);
					break;
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		};
	};

	private void close() {
		if (mAdManager != null
				&& mAdManager.getBannerAd().isShowing()) {
			mAdManager.getBannerAd().dismiss();
		}
	}

	private void initAd() {
		mAdManager = new NativeAdManager(this);
		mAdManager.setScene(17);
		mAdManager.setHandler(mHandler);
		mAdManager.loadAd(108);
		mAdManager.loadAd(16);
	}

	private void initView() {
		try {
			phoneNumber = (TextView) findViewById(R.id.phone_num);
			// An empty or missing number leaves the layout's text in place.
			if (!TextUtils.isEmpty(strPhoneNum)) {
				phoneNumber.setText(strPhoneNum);
			}

			closeBtn = (TextView) findViewById(R.id.phone_close);
			adLayout = (LinearLayout) findViewById(R.id.phone_adLayout);

			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
					finish();
				}
			});
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getIntent() != null) {
			strPhoneNum = getIntent().getStringExtra("ph_num");
		}
		initAd();
		setContentView(R.layout.activity_phone);

		AppUtils.setTranslucentStatus(this, true);

		initView();
		// adLayout is set by initView; if that lookup failed, showAd returns without doing
		// anything.
		showAd(adLayout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			close();
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
