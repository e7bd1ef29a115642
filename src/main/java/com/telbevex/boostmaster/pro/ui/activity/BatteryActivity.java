/*
 * Battery screen that loops a Lottie animation, shows the battery level while resumed and fills an
 * ad slot through the base class. A receiver for ACTION_BATTERY_CHANGED is registered in onResume
 * and unregistered in onPause, so the text only updates while the screen is in front. Ad loading
 * starts in onCreate, and handler message 5000 runs showAd again. Both the close icon and the back
 * key lead to MainActivity and finish this screen.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.airbnb.lottie.LottieAnimationView;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;

public class BatteryActivity extends BaseActivity {

	@OnClick(R.id.iv_close)
	public void onClick() {
		onBack(MainActivity.class);
	}

	@InjectView(R.id.lac_battery_animation)
	LottieAnimationView lac_battery_animation;
	@InjectView(R.id.ll_adContainer)
	LinearLayout ll_adContainer;
	@InjectView(R.id.tv_batteryvalue)
	TextView tv_batteryvalue;

	/**
	 * Bound to the main looper so showAd always touches views on the UI thread; other message
	 * codes are ignored.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5000:
				showAd(ll_adContainer);
				break;
			}
		};
	};

	/**
	 * The banner is dismissed only while it is showing.
	 */
	private void close() {
		if (mAdManager != null && mAdManager.getBannerAd().isShowing()) {
			mAdManager.getBannerAd().dismiss();
		}
	}

	private void initAd() {
		mAdManager = new NativeAdManager(this);
		mAdManager.setScene(21);
		mAdManager.setHandler(mHandler);
		mAdManager.loadAd(112);
		mAdManager.loadAd(20);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery);
		// Must follow setContentView, which injects this field.
		lac_battery_animation.setAnimation("battery.json");
		lac_battery_animation.playAnimation();
		lac_battery_animation.loop(true);
		initAd();
		// Shows the shortcut panel if no ad is ready yet; a later 5000 message replaces it,
		// because showAd clears the slot.
		showAd(ll_adContainer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Dismisses the banner if it is showing, opens MainActivity and finishes, then still
			// passes the key on to super.
			close();
			onBack(MainActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is created on each resume and paired with the unregister in onPause.
		receiver = new batteryChangeReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(receiver, filter);
	}

	private batteryChangeReceiver receiver;

	class batteryChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The level extra is shown as is, or 0 when it is absent; e.g. level 57 formats
			// battery_value with "57".
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				// 当前剩余电量
				int current = intent.getIntExtra("level", 0);
				
				tv_batteryvalue.setText(getString(R.string.battery_value, String.valueOf(current)));
			}
		}
	}
}
