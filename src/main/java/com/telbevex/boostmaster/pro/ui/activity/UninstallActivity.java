/*
 * Shows a post-uninstall summary of three trash rows for the package named in the
 * "uninstall_pname" extra, and hands those figures to UninstallRubbishCleanActivity when clean is
 * pressed. onCreate starts a pool task asking MediaFileScanner for the package's total size, then
 * inflates the layout, binds views through ButterKnife, sets the rounded icon and fills the rows.
 * The size task and initView can finish in either order, so both end in setApptrashSize, which
 * writes the size only once its text view exists.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.FormattedSize;
import com.telbevex.boostmaster.pro.hardware.MediaFileScanner;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.BitmapUtil;
import com.telbevex.boostmaster.pro.utils.SizeFormatter;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

public class UninstallActivity extends Activity {
	@InjectView(R.id.ll_uninstall_info)
	LinearLayout ll_uninstall_info;
	@InjectView(R.id.ll_uninstall_item_app)
	LinearLayout ll_uninstall_item_app;
	@InjectView(R.id.ll_uninstall_item_ad)
	LinearLayout ll_uninstall_item_ad;
	@InjectView(R.id.ll_uninstall_item_memory)
	LinearLayout ll_uninstall_item_memory;
	@InjectView(R.id.iv_uninstall_app)
	ImageView iv_uninstall_app;
	@InjectView(R.id.iv_selficon)
	ImageView iv_selficon;

	TextView tv_uninstall_name_app;
	TextView tv_uninstall_size_app;
	TextView tv_uninstall_name_ad;
	TextView tv_uninstall_name_memory;
	MediaFileScanner uninstallTrashManager;
	/**
	 * Total returned by getTotalSize(pname); written by the pool task and read on the UI thread.
	 */
	private long apptrashSize;
	private float adtrashSize;
	private float memoryTrashSize;
	private String pname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			uninstallTrashManager = MediaFileScanner
					.getInstance(UninstallActivity.this);
			// the package name must be known before its trash size is computed
			pname = getIntent().getStringExtra("uninstall_pname");
			// Started before setContentView, so the result may arrive while tv_uninstall_size_app
			// is still null.
			getApptrashSize();
			setContentView(R.layout.activity_uninstall);
			ButterKnife.inject(this);
			initRoundBitmap();
			initView();
		} catch (Exception e) {
			// Any failure, including layout inflation, is only logged, leaving the activity open
			// with whatever was set up so far.
			AppLog.logException(e);
		}
	}

	private void getApptrashSize() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; the text update is posted back with runOnUiThread
				// because views may only be touched there.
				apptrashSize = uninstallTrashManager.getTotalSize(pname);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setApptrashSize();
					}
				});
			}
		};
		ThreadPool.getThreadPool().execute(runnable);
	}

	private void initRoundBitmap() {
		try {
		Bitmap iconBm = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// The launcher icon is rounded once via BitmapUtil with 30 and HalfType.ALL, and the same
		// bitmap is shown in both image views.
		Bitmap target = BitmapUtil.roundBitmap(iconBm, 30, BitmapUtil.HalfType.ALL);
		iv_selficon.setImageBitmap(target);
		iv_uninstall_app.setImageBitmap(target);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void initView() {
		try {
		updateRoundColor(ll_uninstall_item_app, Color.parseColor("#FF7676"));
		updateRoundColor(ll_uninstall_item_ad, Color.parseColor("#FAE323"));
		updateRoundColor(ll_uninstall_item_memory, Color.parseColor("#3AC984"));
		tv_uninstall_name_app = (TextView) ll_uninstall_item_app
				.findViewById(R.id.tv_uninstall_item_name);
		tv_uninstall_name_app.setText(getString(R.string.appTrash));
		tv_uninstall_size_app = (TextView) ll_uninstall_item_app
				.findViewById(R.id.tv_uninstall_item_size);
		// Covers the case where the size task finished before this text view was found.
		setApptrashSize();

		tv_uninstall_name_ad = (TextView) ll_uninstall_item_ad
				.findViewById(R.id.tv_uninstall_item_name);
		tv_uninstall_name_ad.setText(getString(R.string.adTrash));
		TextView tv_uninstall_size_ad = (TextView) ll_uninstall_item_ad
				.findViewById(R.id.tv_uninstall_item_size);
		// Ad and memory figures come from AppUtils.randomFloat with bounds 1.0F and 10.0F and are
		// shown as the raw float followed by "M".
		adtrashSize = AppUtils.randomFloat(1.0F, 10.0F);
		tv_uninstall_size_ad.setText(adtrashSize + "M");

		tv_uninstall_name_memory = (TextView) ll_uninstall_item_memory
				.findViewById(R.id.tv_uninstall_item_name);
		tv_uninstall_name_memory.setText(getString(R.string.memoryTrash));
		TextView tv_uninstall_size_memory = (TextView) ll_uninstall_item_memory
				.findViewById(R.id.tv_uninstall_item_size);
		memoryTrashSize = AppUtils.randomFloat(1.0F, 10.0F);
		tv_uninstall_size_memory.setText(memoryTrashSize + "M");
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void setApptrashSize() {
		try {
		String sizeStr = "0M";
		// A zero or negative total, including the initial 0 before the task finishes, shows "0M";
		// otherwise SizeFormatter supplies value and unit.
		if (apptrashSize > 0) {
			FormattedSize size = SizeFormatter.formatSize(apptrashSize);
			sizeStr = size.value + size.unit;
		}
		if (tv_uninstall_size_app != null) {
			tv_uninstall_size_app.setText(sizeStr);
		}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void updateRoundColor(LinearLayout container, int color) {
		try {
		TextView tv_uninstall_round = (TextView) container
				.findViewById(R.id.tv_uninstall_round_app);
		// The background must be a GradientDrawable; otherwise the cast fails, is logged, and that
		// marker keeps its layout color.
		GradientDrawable bgShape = (GradientDrawable) tv_uninstall_round
				.getBackground();
		bgShape.setColor(color);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@OnClick({R.id.tv_close, R.id.bt_uninstall_clean })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
			UninstallActivity.this.finish();
			break;
		case R.id.bt_uninstall_clean:
			// Passes the three figures to the clean screen, then asks MediaFileScanner to delete
			// files for pname and logs an event; apptrashSize is sent as it stands, so it is 0 if
			// the size task has not finished.
			UninstallActivity.this.finish();
			Intent intent = new Intent(UninstallActivity.this,
					UninstallRubbishCleanActivity.class);
			intent.putExtra("from", 14);
			intent.putExtra("uninstall_app", apptrashSize);
			intent.putExtra("uninstall_ad", adtrashSize);
			intent.putExtra("uninstall_memory", memoryTrashSize);
			startActivity(intent);
			uninstallTrashManager.deleteFiles(pname);
		
		    AnalyticsTracker.getInstance(UninstallActivity.this)
			.logEvent("bm_outapp_uninstall_clean_click");
		
			break;
		default:
			break;
		}
	}
}
