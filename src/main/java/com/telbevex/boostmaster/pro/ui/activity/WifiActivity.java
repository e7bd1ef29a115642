/*
 * Shows live upload and download rates and the current network type, along with a native ad area.
 * onResume starts a Timer that reads the device-wide byte totals every second on the timer thread
 * and posts them to a main-looper Handler. The Handler subtracts the previous reading to get the
 * rates, updates the texts and the network icon, and stores the new reading as the baseline.
 * onPause cancels the timer, so rates update only while the activity is resumed. The back key and
 * the close icon both return to MainActivity.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.NetworkType;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;

import java.util.Timer;
import java.util.TimerTask;

public class WifiActivity extends BaseActivity
{
	@InjectView(R.id.tv_speedtx)
	TextView tv_speedtx;
	@InjectView(R.id.tv_speedrx)
	TextView tv_speedrx;
	@InjectView(R.id.iv_net_icon)
	ImageView iv_net_icon;
	@InjectView(R.id.tv_netName)
	TextView tv_netName;
	@InjectView(R.id.ll_adContainer)
	LinearLayout ll_adContainer;
	@InjectView(R.id.cv_adContainer)
	CardView cv_adContainer;
	private Timer trafficTimer = null; // 流量更新定时类
	private final int MSG_TRAFFIC = 10; // 刷新消息
	private long lastTxB;
	private long lastRxB;

	/**
	 * This Handler is bound to the main looper, so the timer's messages touch the views on the UI
	 * thread. initAd also hands it to the ad manager.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_TRAFFIC:
				try
				{
					long txBytes = msg.getData().getLong("tx_bytes");
					long rxBytes = msg.getData().getLong("rx_bytes");
					// With a 1000 ms period the difference is bytes per second, e.g. 12048 - 10000
					// = 2048. onResume seeds the baseline again, so the first tick spans one period.
					long txSpeed = txBytes - lastTxB;
					long rxSpeed = rxBytes - lastRxB;
					FormattedSize fTx = SizeFormatter.formatSize(txSpeed);
					FormattedSize fRx = SizeFormatter.formatSize(rxSpeed);
					tv_speedtx.setText(getString(R.string.speen_tx,
							String.valueOf(fTx.value), fTx.unit));
					tv_speedrx.setText(getString(R.string.speen_rx,
							String.valueOf(fRx.value), fRx.unit));

					// The baseline is moved only after the rates are shown, so the next tick
					// measures just the following period.
					lastRxB = rxBytes;
					lastTxB = txBytes;
					updeteNetState();
				} catch (Exception e)
				{
					AppLog.logException(e);
				}
				break;
			// A what value of 5000 renders the ad into ll_adContainer again.
			case 5000:
				showAd(ll_adContainer);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);
		initAd();
		initView();
		// showAd runs after initView, so the card height has already been set.
		showAd(ll_adContainer);
	}

	// 初始化广告
	private void initAd()
	{
		mAdManager = new NativeAdManager(this);
		mAdManager.setScene(18);
		mAdManager.setHandler(mHandler);
		mAdManager.loadAd(109);
		mAdManager.loadAd(17);
	}

	private void initView()
	{
		try
		{
			lastTxB = TrafficStats.getTotalTxBytes();
			lastRxB = TrafficStats.getTotalRxBytes();
			ViewGroup.LayoutParams lp = cv_adContainer
					.getLayoutParams();
			// Takes 60% of the second value from getScreenSize, truncated by the int cast. For
			// example, 1920 gives 1152.
			lp.height = (int) (AppUtils.getScreenSize(mContext)[1] * 0.6);
			cv_adContainer.setLayoutParams(lp);
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}

	// 流量更新定时器
	class TrafficTimeTask extends TimerTask
	{
		@Override
		public void run()
		{
			try
			{
				// Runs on the Timer thread. The totals travel in a Bundle under the keys that
				// handleMessage reads.
				long tx = TrafficStats.getTotalTxBytes();
				long rx = TrafficStats.getTotalRxBytes();
				Bundle b = new Bundle();
				b.putLong("tx_bytes", tx);
				b.putLong("rx_bytes", rx);
				Message msg = new Message();
				msg.setData(b);
				msg.what = MSG_TRAFFIC;
				mHandler.sendMessage(msg);
			} catch (Exception e)
			{
				AppLog.logException(e);
			}
		}
	}

	// 更新网络连接状态
	private void updeteNetState()
	{
		try
		{
			int netType = NetworkType.getNetworkType(getApplicationContext());
			// Only 0 (mobile) and 1 (wifi) are handled. Any other value leaves the icon and text
			// as they were.
			if (netType == 0)
			{
				iv_net_icon.setImageResource(R.drawable.ic_net_phone_icon);
			    tv_netName.setText(getString(R.string.mobile_network));
			} else if (netType == 1)
			{
				iv_net_icon.setImageResource(R.drawable.ic_net_wifi_icon);
				tv_netName.setText(getString(R.string.wifi_network));
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The null check stops a second resume from starting another timer. Seeding the baseline
		// again keeps traffic from the paused interval out of the first rate.
		if (trafficTimer == null)
		{
			lastTxB = TrafficStats.getTotalTxBytes();
			lastRxB = TrafficStats.getTotalRxBytes();
			trafficTimer = new Timer();
			// The first sample is taken at once, then every 1000 ms. That fixed period is what
			// makes each difference a per-second rate.
			trafficTimer.schedule(new TrafficTimeTask(), 0, 1000);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (trafficTimer != null)
		{
			trafficTimer.cancel();
			// A cancelled Timer cannot be scheduled again, so it is set to null to let onResume
			// build a new one.
			trafficTimer = null;
		}
	}

	private void close()
	{
		// Dismisses the banner ad if it is showing, before leaving the screen.
		if (mAdManager != null && mAdManager.getBannerAd().isShowing())
		{
			mAdManager.getBannerAd().dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			close();
			// After onBack, the event still goes to super.onKeyDown, so the default back handling
			// also runs.
			onBack(MainActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.iv_close)
	public void onClick()
	{
		onBack(MainActivity.class);
	}
}
