/*
 * Lists locked and other installed apps for the app locker, and offers a second page of photos
 * kept by MediaManager. onCreate sets the layout, starts an ad load, asks for the camera
 * permission on M and up, shows the usage-access dialog if needed, and starts a background app
 * scan. The scan posts each app to mHandler, so the app list only grows on the main thread; the
 * photo list is built on a worker and handed over with MSG_PICTURE. isInterceptBack and
 * isShowPictureList decide what the back key does.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.AppLockAdapter;
import com.telbevex.boostmaster.pro.adapter.PhotoAdapter;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.data.MediaManager;
import com.telbevex.boostmaster.pro.hardware.AppLockMonitor;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.listener.AppScanListener;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppLockListActivity extends BaseActivity{
	
	@InjectView(R.id.rcv_applocklist)
	RecyclerView rcv_applocklist;
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.tv_dialog_content)
	TextView tv_dialog_content;
	@InjectView(R.id.ll_applist_dialog)
	LinearLayout ll_applist_dialog;
	@InjectView(R.id.applock_reset_password)
	TextView resetPasswordBtn;
	@InjectView(R.id.tv_status)
	TextView tv_status;
	@InjectView(R.id.ll_takephone_page)
	LinearLayout ll_takephone_page;
	
	@InjectView(R.id.tv_takephone_none)
	TextView tv_takephone_none;
	@InjectView(R.id.rcv_phone)
	RecyclerView rcv_phone;
	@InjectView(R.id.pb_loading)
	ProgressBar pb_loading;
	@InjectView(R.id.ll_deletepicture_dialog)
	LinearLayout ll_deletepicture_dialog;
	@InjectView(R.id.applocker_list_adContainer)
	LinearLayout applocker_list_adContainer;
	/**
	 * True while the usage-access dialog is up; back is swallowed until tv_close or tv_sure
	 * dismisses it.
	 */
	private boolean isInterceptBack = false;
	/**
	 * True while the photo page is open, so the next back press closes that page instead of the
	 * activity.
	 */
	private boolean isShowPictureList = false;
	/**
	 * Shared with AppLockAdapter and filled only in the handler; locked apps are posted first,
	 * then scanned apps not in pnameList.
	 */
	private List<AppManager> appManagerList;
	private PhotoAdapter applockPictureAdapter;
	/**
	 * Built and pruned on a worker by initPicturePath, then shown and edited on the main thread.
	 */
	private List<MediaInfo> mediaInfoList ;
	/**
	 * Locked package names, read by onProgress to skip apps that checkLockPname already posted.
	 */
	private List<String> pnameList;
	private AppLockAdapter adapter;
	/**
	 * Index chosen by the last long press, read when the delete dialog's sure button is clicked.
	 */
	private int deletePosition;
	private final int MSG_PROGRESS = 10;
	private final int MSG_PICTURE = 11;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				// The scan hands each app over here, so the adapter's list changes on this thread.
				appManagerList.add((AppManager) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			// Not sent from this class; the handler is passed to the ad manager in initAd.
			case 5000:
				showAd(applocker_list_adContainer);
				break;	
			case MSG_PICTURE:
				initPictureAdapter();
				break;
			
			default:
				break;
			}
		}
	};

	/**
	 * Reached through the debounced listener on applock_reset_password; the started activity gets
	 * the three boolean extras set to true, and the click is logged.
	 */
	@OnClick(R.id.applock_reset_password)
	public void resetPwd() {
		Intent intent = new Intent(this, ApplockActivity.class);
		intent.putExtra("setpwd", true);
		intent.putExtra("applock_mainenter", true);
		intent.putExtra("applock_reset_pwd", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		AnalyticsTracker.getInstance(this).logEvent("bm_applock_reset_click");
	}
	/**
	 * Both usage-dialog buttons clear isInterceptBack so back works again, and tv_sure also opens
	 * the usage-access settings. Opening the photo page reloads the photos on each open.
	 */
	@OnClick({R.id.tv_close, R.id.tv_sure, R.id.ll_function_takephone, R.id.iv_guide_back})
	public void onClick(View v) {
		try {
			switch(v.getId()) {
			case R.id.tv_close:
				isInterceptBack = false;
				ll_applist_dialog.setVisibility(View.GONE);
				break;
			case R.id.tv_sure:
				ll_applist_dialog.setVisibility(View.GONE);
				isInterceptBack = false;			
				AppUtils.openUsageAccessSettings(mContext);
				break;	
			case R.id.ll_function_takephone:
				ll_takephone_page.setVisibility(View.VISIBLE);
				
				isShowPictureList = true;
				initPicturePath();
				break;
			case R.id.iv_guide_back:
				ll_takephone_page.setVisibility(View.GONE);
				isShowPictureList = false;
				break;
				
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.fragment_tab_second_applocklist);
			initAd();
			// Runtime permissions exist only from M on; earlier versions grant CAMERA at install.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				checkPermission();
			}
			checkUsageStatsPermission();
			initView();
			// The scan can start before initAdapter runs, because its MSG_PROGRESS messages wait
			// on the main thread until onCreate returns, and by then the adapter exists.
			initAppList();
			initAdapter();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
	
	private void checkPermission() {
		try {
			if(!AppUtils.hasPermission(mContext, Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA},
						1);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	private void checkUsageStatsPermission() {
		boolean state =  PrefsUtils.getBoolean(mContext, "applock_usagestate", false);
		// Usage stats need Lollipop; below it, or once the stored flag is true, the dialog stays
		// hidden and back is not intercepted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !state) {
			ll_applist_dialog.setVisibility(View.VISIBLE);
			isInterceptBack = true;
			tv_dialog_content.setText(getString(R.string.dialog_content_applock,getString(R.string.app_name_upper)));
		} else {
			isInterceptBack = false;
			ll_applist_dialog.setVisibility(View.GONE);
		}
	}
	
	private void initView() {
		appManagerList = new ArrayList<AppManager>();
		tv_status.setVisibility(View.GONE);
		mToolbar.setTitle(getString(R.string.applocker));
		initToolbarNav(mToolbar, null);
	}
	
	private void initAdapter() {
		LinearLayoutManager mLayoutManager = null;
		// The adapter holds appManagerList itself, so the handler's add plus notifyDataSetChanged
		// is enough to show each new app.
		adapter = new AppLockAdapter(mContext,R.layout.item_appmanager, appManagerList);
		rcv_applocklist.setAdapter(adapter);
		mLayoutManager = new LinearLayoutManager(mContext);
		rcv_applocklist.setLayoutManager(mLayoutManager); 
	}
	
	private void initAppList() {
		Runnable scanDevicesRunnable = new Runnable() {
			@Override
			public void run() {
				// checkLockPname runs first on the same worker, so locked apps come first and
				// pnameList is set before onProgress filters against it.
				checkLockPname();
				AppUtils.loadAppList(2, mContext, appManagerInterface);
			}
		};
		ThreadPool.getThreadPool().execute(scanDevicesRunnable);
	}
	
	private void initPictureAdapter() {
		pb_loading.setVisibility(View.GONE);
		// A null or empty list shows the empty-state text; otherwise a new adapter is built on
		// every open of the photo page.
		if (mediaInfoList != null && mediaInfoList.size() > 0) {
			rcv_phone.setVisibility(View.VISIBLE);
			applockPictureAdapter = new PhotoAdapter(mContext, R.layout.item_takephone, mediaInfoList);
			applockPictureAdapter.setOnItemLongClickListener(onItemLongClickListener);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext); 
			rcv_phone.setAdapter(applockPictureAdapter);
			rcv_phone.setLayoutManager(mLayoutManager);

		} else {
			tv_takephone_none.setVisibility(View.VISIBLE);
		}
	}

	private void initPicturePath() {
		Runnable scanDevicesRunnable = new Runnable() {
			@Override
			public void run() {
				mediaInfoList = MediaManager.getInstance(mContext).findByType(10);
				if (mediaInfoList != null) {
					// Entries whose file is gone leave both the list and MediaManager. Example:
					// paths [a, b, c] with b missing; at i=1 b is removed, i drops to 0, then the
					// loop raises it to 1, which now holds c.
					for(int i=0; i<mediaInfoList.size(); i++) {
						String path = mediaInfoList.get(i).getPath();
						File f = new File(path);
						if(!f.exists()) {
							mediaInfoList.remove(i);
							// stay on this index, the next entry has moved into it
							i--;
							MediaManager.getInstance(mContext).deleteByPath(path);
						}
					}
				}
				// Sent even when the list is null, so the loading spinner is hidden in every case.
				mHandler.sendEmptyMessage(MSG_PICTURE);
			}
		};
		ThreadPool.getThreadPool().execute(scanDevicesRunnable);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back order: the usage dialog blocks it entirely, an open photo page closes next, and
		// only then does the activity handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isInterceptBack) return true;
			if(isShowPictureList){
				if (ll_takephone_page != null) {
					ll_takephone_page.setVisibility(View.GONE);
				}
				isShowPictureList = false;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the monitor on every resume, as ScreenReceiver does on screen-on.
		AppLockMonitor.getInstance(mContext).start();
	}
	
	private void checkLockPname() {
		try {
			pnameList = AppLockManager.getInstance(mContext).listLockedPackages();
			// With no locked packages nothing is posted here, and onProgress then posts every
			// scanned app.
			if (pnameList != null && pnameList.size() > 0) {
				AppManager appManager;
				String pname;
				for(int i=0; i<pnameList.size();i++) {
					pname = pnameList.get(i);
					// Each locked package is refreshed on the worker thread, and only the result
					// crosses to the main thread.
					appManager = AppInfoManager.getInstance(mContext).refreshAppInfo(pname);
					mHandler.obtainMessage(MSG_PROGRESS, appManager).sendToTarget();
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
	private com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener(){
		@Override
		public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view,
				int position) {
			// Kept in a field because the sure button is handled later by the shared
			// onClickListener.
			deletePosition = position;
			ll_deletepicture_dialog.setVisibility(View.VISIBLE);
			// These lookups search inside ll_deletepicture_dialog, so they get its own text and
			// buttons, not the usage dialog's injected tv_dialog_content.
			TextView tv_dialog_content = (TextView) ll_deletepicture_dialog.findViewById(R.id.tv_dialog_content);
			TextView sure = (TextView) ll_deletepicture_dialog.findViewById(R.id.tv_sure);
			TextView cancel = (TextView) ll_deletepicture_dialog.findViewById(R.id.tv_cancel);
			MediaInfo mediaInfo = mediaInfoList.get(position);
			String dialogContent = getString(R.string.dialog_content_delete,mediaInfo.getName());
			tv_dialog_content.setText(dialogContent);
			cancel.setOnClickListener(onClickListener);
			sure.setOnClickListener(onClickListener);
			// Returning true consumes the long press, so no ordinary click follows it.
			return true;
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				ll_deletepicture_dialog.setVisibility(View.GONE);
				break;
			// Removes the entry at the saved position, refreshes the photo adapter, then deletes
			// the path from MediaManager; any exception along the way is logged.
			case R.id.tv_sure:
				try {
					ll_deletepicture_dialog.setVisibility(View.GONE);
					String path = mediaInfoList.get(deletePosition).getPath();
					mediaInfoList.remove(deletePosition);
					applockPictureAdapter.notifyDataSetChanged();
					MediaManager.getInstance(mContext).deleteByPath(path);
				} catch (Exception e) {
					AppLog.logException(e);
				}
				break;
			default:
				break;
			}
		}
	};
	private void initAd() {
		mAdManager = new NativeAdManager(this);
		// The same scene number goes to setScene and loadAd.
		mAdManager.setScene(13);
		mAdManager.setHandler(mHandler);
		mAdManager.loadAd(13);
	}
	private AppScanListener appManagerInterface = new AppScanListener() {

		@Override
		public void onFinish() {
			// Runs when the scan ends; the scale-in load animation then plays each time an item
			// appears, not only the first time.
			adapter.openLoadAnimation(com.chad.library.adapter.base.BaseQuickAdapter.SCALEIN);
			adapter.isFirstOnly(false);
		}

		@Override
		public void onProgress(AppManager manager) {	
			// Apps already in pnameList were posted by checkLockPname, so they are skipped here to
			// avoid showing them twice.
			if (pnameList != null && pnameList.size() > 0) {
				if (!pnameList.contains(manager.getPname())) {
					mHandler.obtainMessage(MSG_PROGRESS, manager).sendToTarget();
				}
			} else {
				mHandler.obtainMessage(MSG_PROGRESS, manager).sendToTarget();
			}
		}
	};
}
