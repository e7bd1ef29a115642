/*
 * Base class for screens that host one ad slot in a LinearLayout and need simple back navigation.
 * A subclass sets mAdManager and then calls showAd. showAd clears the slot, then adds the first
 * native ad if the manager reports one as loaded, or otherwise inflates a shortcut panel through
 * fillFunctionPage. onBack and initToolbarNav start a given activity and finish this one.
 * setContentView(int) also runs ButterKnife injection, so annotated view fields can be used as
 * soon as it returns.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.online.sdk.api.PANativeAd;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.List;

public class BaseActivity extends Activity {
	protected NativeAdManager mAdManager;
	/**
	 * When false, fillFunctionPage returns at once, so a slot with no ad stays empty.
	 */
	protected boolean isFillFunctionPage = true;
	/**
	 * Null until onCreate runs; startActivity(Class, Bundle) builds its Intent from it.
	 */
	protected Context mContext;

	/**
	 * Appends the panel without clearing adLayout first; showAd clears the slot before calling it,
	 * but two direct calls add two panels.
	 */
	protected void fillFunctionPage(LinearLayout adLayout) {
		try {
			if (!isFillFunctionPage || adLayout == null)
				return;

			View tab_two_view = LayoutInflater.from(this).inflate(
					R.layout.fragment_tab_second_private, null);
			adLayout.addView(tab_two_view);

			View.OnClickListener mListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.privt_browser_ftg_tab_sec_privt:
						Intent intent = new Intent(
								getApplicationContext(),
								PrivateBrowserActivity.class);
						BaseActivity.this.startActivity(intent);
						break;
					case R.id.ll_second_applock:
						AppUtils.openAppLockScreen(getApplicationContext());
						break;
					default:
						break;
					}
				}
			};

			// Only the browser and app lock rows stay visible and clickable; the notification and
			// app manager rows are hidden.
			View mNotiManager = (View) tab_two_view.findViewById(R.id.noti_manage_ftg_tab_sec_privt);
			mNotiManager.setVisibility(View.GONE);

			View mPrivtBroser = (View) tab_two_view
					.findViewById(R.id.privt_browser_ftg_tab_sec_privt);
			mPrivtBroser.setOnClickListener(mListener);

			View mAppLock = (View) tab_two_view.findViewById(R.id.ll_second_applock);
			mAppLock.setOnClickListener(mListener);

			View mAppManager = (View) tab_two_view.findViewById(R.id.ll_second_appmanager);
			mAppManager.setVisibility(View.GONE);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	protected void initToolbarNav(Toolbar toolbar, final Class<?> openActivity) {
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (openActivity != null) {
					onBack(openActivity);
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * The target is started before finish so that it becomes the next screen; with null, this
	 * activity just closes.
	 */
	protected void onBack(Class<?> backActivity) {
		if (backActivity != null) {
			this.startActivity(backActivity);
		}

		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setContentView(int resId) {
		super.setContentView(resId);
		// Injection runs after super so the layout's views already exist; layouts set through the
		// other setContentView overloads are not injected.
		ButterKnife.inject(this);
	}

	protected void showAd(LinearLayout adLayout) {
		try {
			if (adLayout == null || mAdManager == null)
				return;

			// Clearing first lets repeated calls replace the slot's content instead of adding to
			// it.
			adLayout.removeAllViews();

			// Only the first ad is used. Example: an empty list, or one ad while isNativeAdLoaded
			// is false, both lead to the shortcut panel; a null first entry leaves the slot empty,
			// since it was cleared above.
			List<PANativeAd> list = mAdManager.getNativeAds();
			if (list == null || list.size() == 0) {
				// no ad available: show the function page instead
				fillFunctionPage(adLayout);
				return;
			}

			PANativeAd panativeAd = list.get(0);
			if (panativeAd == null)
				return;

			if (mAdManager.isNativeAdLoaded()) {
				adLayout.addView(panativeAd);
			} else {
				fillFunctionPage(adLayout);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	protected void startActivity(Class<?> className) {
		startActivity(className, null);
	}

	protected void startActivity(Class<?> className,
								 Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mContext, className);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
