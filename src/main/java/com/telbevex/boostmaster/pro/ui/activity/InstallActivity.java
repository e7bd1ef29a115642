/*
 * Prompt shown for a named package. It reads the package name and an underscore-joined permission
 * list from the Intent, then shows the app's label and rounded icon, the rounded launcher icon and
 * a text giving the number of permissions. Closing finishes the screen; the install view button
 * forwards both extras to InstallPermissionInfoActivity, finishes and logs an analytics event. As
 * a plain Activity it runs ButterKnife.inject itself, and each stage logs and swallows its own
 * exceptions.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.BitmapUtil;

public class InstallActivity extends Activity {

	@InjectView(R.id.iv_install_app)
	ImageView iv_install_app;
	@InjectView(R.id.iv_selficon)
	ImageView iv_selficon;
	@InjectView(R.id.tv_install_permission_des)
	TextView tv_install_permission_des;
	@InjectView(R.id.tv_install_app_name)
	TextView tv_install_app_name;

	private String pname;
	/**
	 * Number of "_"-separated entries, kept as text for the format string; stays null when the
	 * extra is empty or missing.
	 */
	private String count;
	private String dangerousIndex;

	private void initIntent() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				pname = intent.getStringExtra("uninstall_pname");
				dangerousIndex = intent
						.getStringExtra("dangerous_permission");

				if (!TextUtils.isEmpty(dangerousIndex)) {
					// Example: "3_7_12" gives 3 entries and count "3". Java's split drops trailing
					// empty strings, so "3_" counts 1.
					String[] split = dangerousIndex.split("_");
					count = "" + split.length;
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	private void initView() {
		try {
			tv_install_permission_des.setText(getString(
					R.string.install_permission_des, count));// 设置提示语
			PackageInfo packageInfo = AppUtils.getPackageInfo(
					getApplicationContext(), pname);

			// The label stays empty when the package info cannot be found.
			String name = "";
			if (packageInfo != null) {
				name = packageInfo.applicationInfo.loadLabel(
						getPackageManager()).toString();
			}

			Bitmap appIcon = AppUtils.getAppIcon(getApplicationContext(), pname);

			// With no icon, the image view keeps whatever the layout set.
			if (appIcon != null) {
				Bitmap decodeFile = BitmapUtil.toRoundCorner(
						appIcon,
						30, BitmapUtil.HalfType.ALL);
				iv_install_app.setImageBitmap(decodeFile);
			}

			tv_install_app_name.setText(name);

			Bitmap selfIcon = BitmapUtil.toRoundCorner(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher), 30, BitmapUtil.HalfType.ALL);

			iv_selficon.setImageBitmap(selfIcon);

		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	@OnClick({R.id.tv_close, R.id.bt_install_view })
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.tv_close:
				finish();
				break;
			case R.id.bt_install_view:
				Intent intent = new Intent(this,
						InstallPermissionInfoActivity.class);

				// The extras keep the same keys they arrived with, so the next screen parses them
				// the same way.
				intent.putExtra("dangerous_permission", dangerousIndex);
				intent.putExtra("uninstall_pname", pname);
				startActivity(intent);
				finish();
				AnalyticsTracker.getInstance(this).logEvent("bm_outapp_install_check_click");
				break;

			default:
				break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_install);
			// Needed here because this class does not extend BaseActivity; it must come before
			// initView, which uses the fields.
			ButterKnife.inject(this);
			initIntent();
			initView();
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

}
