/*
 * Shows an app-lock screen that either sets a new pattern or PIN password or checks an entered one
 * against the stored value. onCreate reads the launch extras and picks the pattern view or the PIN
 * pad from the stored password type. When no gesture password is stored, it also opens a guide
 * list that a background thread fills through the main-thread handler. Both input widgets feed
 * checkPwd, which stores a confirmed new password or, on a match, records the unlock and closes.
 * Repeated failures for the guarded package trigger a photo through the hidden surface.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.adapter.AppLockAdapter;
import com.telbevex.boostmaster.pro.listener.AppClickListener;
import com.telbevex.boostmaster.pro.listener.AppScanListener;
import com.telbevex.boostmaster.pro.hardware.AppLockMonitor;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.hardware.PhotoCapture;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.ApplockInfo;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class ApplockActivity extends BaseActivity {

	@InjectView(R.id.pattern_lock_view)
	PatternLockView mPatternLockView;

	@InjectView(R.id.ll_num_lock_view)
	LinearLayout ll_num_lock_view;

	@InjectView(R.id.pin_lock_view)
	PinLockView mPinLockView;
	@InjectView(R.id.indicator_dots)
	IndicatorDots mIndicatorDots;

	@InjectView(R.id.tv_notifi_state)
	TextView tv_notifi_state;

	@InjectView(R.id.tv_notifi_state1)
	TextView tv_notifi_state1;

	@InjectView(R.id.profile_image)
	ImageView profile_image;

	@InjectView(R.id.sv_applock_surfaceview)
	SurfaceView sv_applock_surfaceview;

	@InjectView(R.id.adLayout)
	LinearLayout adLayout;

	@InjectView(R.id.rcv_applock_guide)
	RecyclerView rcv_applock_guide;

	@InjectView(R.id.tv_guide_lock)
	TextView tv_guide_lock;

	@InjectView(R.id.ll_applock_guide)
	LinearLayout ll_applock_guide;

	@InjectView(R.id.iv_guide_back)
	ImageView iv_guide_back;

	private AppLockAdapter adapter;
	private final String GUIDE_FLAG = "share_guide";
	/**
	 * Number of guide apps currently marked for locking. Handler messages raise it by their arg1,
	 * toggles in the guide list move it up or down, and the guide button displays it.
	 */
	private int GUIDE_PNAME_COUNT;
	private SurfaceHolder surfaceHolder;
	private boolean isSetPwd = false;
	/**
	 * First entry made during setup, kept so the second entry can be compared against it.
	 */
	private String lastPwd = "";
	private Bitmap drawable;
	private String topPname;
	private AppLockManager mApplockDB;
	private String applock_Appname;
	/**
	 * Set when the screen guards a locked package; only then does a correct password record an
	 * unlock for topPname.
	 */
	private boolean isLoced = false;
	/**
	 * Set when the screen was opened from inside the app. It decides whether success opens the
	 * lock list and whether the back key can leave.
	 */
	boolean isMainEnter = false;
	private boolean isResetPwd;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tab_second_applock);
		AppUtils.setTranslucentStatus(this, true);
		initAd();
		mApplockDB = AppLockManager.getInstance(mContext);
		// Order matters here. initIntent fills topPname and the mode flags, initView creates
		// appManagerList before checkShowGuidePname starts filling it, and selectPwdType wires the
		// listeners that lead to checkPwd.
		initIntent();
		initView();
		checkShowGuidePname();
		selectPwdType();
		initSurfaceHolder();
		AnalyticsTracker.getInstance(this).logEvent(
				"bm_applock_show_count");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the ad manager that initAd created in onCreate.
		if (mAdManager != null) {
			mAdManager.release();
		}
	};

	private void checkShowGuidePname() {
		String pwd = PrefsUtils.getString(mContext,
				"applock_pwd_gesture", "");
		// The guide appears only while no gesture password is stored. initAppList runs before
		// initAdapter, yet the handler cannot process its messages, which use adapter, until
		// onCreate returns on the main thread, and by then adapter is assigned.
		if (TextUtils.isEmpty(pwd)) {
			ll_applock_guide.setVisibility(View.VISIBLE);
			initAppList();
			initAdapter();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void checkLockPname() {
		try {
			// Runs on the worker thread from initAppList and posts one message for each guide
			// package that has app info.
			String[] appLockPnames = Constants.LOCK_GUIDE_PNAMES;
			if (appLockPnames != null && appLockPnames.length > 0)
				for (int i = 0, len = appLockPnames.length; i < len; i++) {
					AppManager manager = null;
					String pname = appLockPnames[i];
					manager = AppInfoManager.getInstance(mContext)
							.refreshAppInfo(pname);
					if (manager == null)
						continue;
					int guide = 0;
					// This search finds the package's index so the description at the same index
					// of LOCK_GUIDE_DES_IDS can be used, so the two arrays must stay aligned. For
					// example, with three guide packages of which two have app info, two messages
					// carry arg1 1 and leave the count at 2.
					for (int j = 0; j < Constants.LOCK_GUIDE_PNAMES.length; j++) {
						if (Constants.LOCK_GUIDE_PNAMES[j].equals(pname)) {
							guide++;
							manager.setItem_guide_des(mContext
									.getString(Constants.LOCK_GUIDE_DES_IDS[j]));
							break;
						}
					}
					// The list and the count change on the main thread, which draws them.
					mHandler.obtainMessage(MSG_PROGRESS, guide, 0, manager).sendToTarget();
				}

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * mode 0 is a pattern string and 1 a PIN. The same mode picks the preference key when storing
	 * and when checking, so each input type has its own password.
	 */
	private void checkPwd(String enteredPwd, int mode) {
		String realPwd;
		int failCount = 0;
		try {
			if (isSetPwd) {// 设置密码
				// First entry: the prompts are reset, and an entry shorter than PWD_LENTH (4) is
				// rejected without advancing. For example, a three-dot pattern yields a
				// three-character string and is refused.
				if (inputCount == 0) {
					tv_notifi_state.setText(mContext
							.getString(R.string.applock_input_pwd_tip));
					tv_notifi_state1.setText(mContext
							.getString(R.string.locker_setpwd_info));
					if (enteredPwd.length() < PWD_LENTH) {
						mPatternLockView
								.setViewMode(2);
						return;
					}
					tv_notifi_state.setText(mContext
							.getString(R.string.applock_second_input));
					tv_notifi_state1.setText(mContext
							.getString(R.string.locker_draw_agin));
					this.lastPwd = enteredPwd;
					inputCount++;
				} else {
					if (enteredPwd.equals(this.lastPwd)) {
						tv_notifi_state.setText(mContext
								.getString(R.string.locker_completed));
						tv_notifi_state1
								.setText(mContext
										.getString(R.string.locker_your_pattern));
						mPatternLockView
								.setViewMode(0);
						// Only mode 0 and mode 1 are stored; any other mode saves nothing but
						// still finishes.
						if (mode == 0) {
							PrefsUtils.setString(mContext,
									"applock_pwd_gesture", enteredPwd);
						} else if (mode == 1) {
							PrefsUtils.setString(mContext,
									"applock_pwd_num", enteredPwd);
						}
						finish();
						if (isMainEnter) {
							if (isResetPwd) {
								finish();
							} else {
								startActivity(AppLockListActivity.class);
								AppLockMonitor.getInstance(mContext).start();
							}

						}
					} else {
						mPatternLockView.setViewMode(2);
						tv_notifi_state1
								.setText(mContext
										.getString(R.string.locker_wrong_pattern));
						// errorCount counts mismatched repeats. Example: draw A, then B
						// (errorCount 1, still waiting for A again), then C (errorCount 2), which
						// clears lastPwd and sets inputCount back to 0 so setup starts over.
						errorCount++;
						if (errorCount > 1) {
							tv_notifi_state.setText(mContext
									.getString(R.string.applock_input_pwd_tip));
							tv_notifi_state1.setText(mContext
									.getString(R.string.locker_setpwd_info));
							inputCount = 0;
							errorCount = 0;
							this.lastPwd = "";
						}
					}
				}
			} else {// 确认密码
				// Check mode compares against the value stored under the key for this mode.
				realPwd = "";
				if (mode == 0) {
					realPwd = PrefsUtils.getString(mContext,
							"applock_pwd_gesture", "");
				} else if (mode == 1) {
					realPwd = PrefsUtils.getString(mContext,
							"applock_pwd_num", "");
				}
				if (realPwd.equals(enteredPwd)) {// 密码匹配成功后
					long curTime = System.currentTimeMillis();
					if (isLoced) {
						// record a successful unlock
						mApplockDB
								.updateByPackage(topPname, 1);
					}
					finish();
					// A reset-password launch only closes; a plain in-app launch continues to the
					// lock list and starts the monitor.
					if (isMainEnter && isResetPwd == false) {
						startActivity(AppLockListActivity.class);
						AppLockMonitor.getInstance(mContext).start();
					}
				} else {
					mPatternLockView.setViewMode(2);
					tv_notifi_state1.setText(mContext
							.getString(R.string.locker_wrong_pattern));
					// Failures are counted only when a package name came in. Without one,
					// failCount stays 0 and no photo is ever taken.
					if (!TextUtils.isEmpty(topPname)) {
						// record a failed unlock
						mApplockDB.updateByPackage(topPname, 2);
						ApplockInfo item = mApplockDB.findByPackage(topPname);
						if (item != null)
							failCount = item.getErrorCount();
					}
					// failCount is the stored error count read after this failure, so the photo is
					// taken from the fourth recorded failure on (4 > 3). It is named from the app
					// label and the package, and it uses the surfaceHolder prepared in onCreate.
					if (failCount > 3) {
						AppLog.logError("拍照");
						// 密码输错超过3次,拍照,并重置错误次数
						PhotoCapture.getInstance(mContext).startCapture(
								applock_Appname + "_" + topPname, surfaceHolder);
						mApplockDB.resetAll(2);
					}
				}

			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Setup-mode step state kept across calls: inputCount is 0 before a valid first entry and 1
	 * while waiting for the repeat.
	 */
	int errorCount;
	int inputCount;

	@OnClick({ R.id.iv_guide_back, R.id.tv_guide_lock })
	public void clickOkBtn(View mView) {
		switch (mView.getId()) {
		case R.id.iv_guide_back:
			onBack(null);
			break;
		// Hiding the guide overlay exposes the lock input underneath, where the password is then
		// set.
		case R.id.tv_guide_lock:
			ll_applock_guide.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private AppClickListener onGuideItemClickListener = new AppClickListener() {

		@Override
		public void onClick(AppManager item) {
			// Reads the item's lock state after the click and counts it up or down. Example: with
			// a count of 1, unticking the last app gives 0, and the button takes the app_button_bg
			// colour and stops accepting clicks, so the guide cannot be closed with nothing
			// selected.
			boolean isChecked = item.isLocked();
			if (isChecked) {
				GUIDE_PNAME_COUNT++;
			} else {
				GUIDE_PNAME_COUNT--;
			}
			if (GUIDE_PNAME_COUNT == 0) {
				tv_guide_lock.setBackgroundColor(mContext.getResources()
						.getColor(R.color.app_button_bg));
				tv_guide_lock.setClickable(false);
			} else {
				tv_guide_lock.setBackgroundColor(mContext.getResources()
						.getColor(R.color.green));
				tv_guide_lock.setClickable(true);
			}

			updateGuidePnameCount();
		}

	};
	private final int PWD_LENTH = 4;

	private void updateGuidePnameCount() {
		// The string resource has one placeholder, which is filled with the current count.
		tv_guide_lock.setText(getString(R.string.applock_guide_button_des,
				String.valueOf(GUIDE_PNAME_COUNT)));
	}

	private void initAdapter() {
		// The adapter is given appManagerList itself, so the handler's add followed by
		// notifyDataSetChanged shows each new row.
		adapter = new AppLockAdapter(mContext, R.layout.item_appmanager,
				appManagerList);
		adapter.setListener(onGuideItemClickListener);
		rcv_applock_guide.setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		rcv_applock_guide.setLayoutManager(layoutManager);
	}

	private void initAppList() {
		// Guide packages are posted first and the full scan second. Both post from this one thread
		// to the same handler, so guide rows come first in the list.
		Runnable r = new Runnable() {

			@Override
			public void run() {
				checkLockPname();
				AppUtils.loadAppList(2, mContext,
						appManagerInterface);
			}
		};
		ThreadPool.getThreadPool().execute(r);
	}

	private void initAd() {
		mAdManager = new NativeAdManager(this);
		mAdManager.setScene(10);
		mAdManager.setHandler(mHandler);
		mAdManager.loadAd(10);
	}

	private void initIntent() {
		try {
			Intent intent = getIntent();
			// Every flag defaults to false when absent, which gives check mode over no package.
			isSetPwd = intent.getBooleanExtra("setpwd", false);
			isLoced = intent.getBooleanExtra("applock_lockstate", false);
			topPname = intent.getStringExtra("applock_topname");
			isMainEnter = intent.getBooleanExtra("applock_mainenter", false);
			isResetPwd = intent.getBooleanExtra("applock_reset_pwd", false);

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void initView() {
		try {
			appManagerList = new ArrayList<AppManager>();
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo info = null;
			// The icon and label are loaded only when a package name came in; the label is later
			// used in the photo name.
			if (!TextUtils.isEmpty(topPname)) {
				info = AppUtils.getPackageInfo(mContext, topPname);
				drawable = AppUtils.getAppIcon(mContext, topPname);
				if (info != null) {
					applock_Appname = info.applicationInfo.loadLabel(
							packageManager).toString();
				}
				profile_image.setImageBitmap(drawable);
			}

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void selectPwdType() {
		try {
			int pwdType = PrefsUtils.getInt(mContext,
					"applock_pwd_type", 0);
			// Stored type 0 selects the pattern view; any other value hides it and shows the PIN
			// pad.
			if (pwdType == 0) {// 手势
				mPatternLockView.setVisibility(View.VISIBLE);
				initGestureView();
			} else {// 数字锁
				mPatternLockView.setVisibility(View.GONE);
				ll_num_lock_view.setVisibility(View.VISIBLE);
				initDataView();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private void initSurfaceHolder() {
		// 实例化SurfaceHolder
		surfaceHolder = sv_applock_surfaceview.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

		});
	}

	private AppScanListener appManagerInterface = new AppScanListener() {
		@Override
		public void onFinish() {
		}

		@Override
		public void onProgress(AppManager item) {
			if (Constants.LOCK_GUIDE_PNAMES != null && Constants.LOCK_GUIDE_PNAMES.length > 0) {
				// Guide packages are skipped here because checkLockPname has already posted them,
				// so each app appears once.
				if (!AppUtils.containsString(Constants.LOCK_GUIDE_PNAMES, item.getPname()))
					mHandler.obtainMessage(MSG_PROGRESS, item).sendToTarget();
			} else {
				mHandler.obtainMessage(MSG_PROGRESS, item).sendToTarget();
			}
		}

	};
	private final int MSG_PROGRESS = 10;
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_PROGRESS:
				// Messages from checkLockPname carry arg1 1 for a found guide package. Messages
				// built with only an object carry arg1 0, so scanned apps add rows without
				// changing the count. Case 5000 shows the ad in adLayout.
				GUIDE_PNAME_COUNT += msg.arg1;
				appManagerList.add((AppManager) msg.obj);
				adapter.notifyDataSetChanged();
				updateGuidePnameCount();
				break;
			case 5000:
				showAd(adLayout);
				break;
			}
		}

	};

	private List<AppManager> appManagerList;

	private void initDataView() {
		try {
			mPinLockView.setPinLockListener(mPinLockListener);
			mPinLockView.attachIndicatorDots(mIndicatorDots);
			// onComplete fires once four digits are entered, so a PIN always meets the length
			// check in checkPwd.
			mPinLockView.setPinLength(4);
			mPinLockView.setTextColor(ContextCompat.getColor(mContext,
					R.color.white));
			mIndicatorDots.setIndicatorType(2);
		} catch (Exception e) {
			AppLog.logException(e);
		}

	}

	private void initGestureView() {
		try {
			mPatternLockView.addPatternLockListener(mPatternLockViewListener);
			// A 3x3 grid, so patternToString yields one character per dot, which the length check
			// in checkPwd relies on.
			mPatternLockView.setDotCount(3);
			mPatternLockView
					.setPathWidth((int) ResourceUtils
							.getDimensionInPx(mContext, R.dimen.pattern_lock_path_width));
			mPatternLockView.setAspectRatioEnabled(true);
			mPatternLockView.setAspectRatio(2);
			mPatternLockView.setViewMode(0);
			mPatternLockView.setDotAnimationDuration(150);
			mPatternLockView.setPathEndAnimationDuration(100);
			mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(mContext,
					R.color.white));
			mPatternLockView.setInStealthMode(false);
			mPatternLockView.setTactileFeedbackEnabled(true);
			mPatternLockView.setInputEnabled(true);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	private PinLockListener mPinLockListener = new PinLockListener() {

		@Override
		public void onComplete(String pin) {
			AppLog.logError("numPwd complete");
			checkPwd(pin, 1);
			// The pad is cleared after every check, match or not, so the next attempt starts from
			// zero digits.
			mPinLockView.resetPinLockView();
		}

		@Override
		public void onEmpty() {
			AppLog.logError("Pin empty");
		}

		@Override
		public void onPinChange(int pinLength, String intermediatePin) {
			AppLog.logError("Pin changed, new length " + pinLength);
		}
	};

	private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
		@Override
		public void onStarted() {

		}

		@Override
		public void onProgress(List<PatternLockView.Dot> progressPattern) {
		}

		@Override
		public void onComplete(List<PatternLockView.Dot> pattern) {
			AppLog.logError("手势解锁onComplete");
			long curTime = System.currentTimeMillis();
			String pwd = PatternLockUtils.patternToString(mPatternLockView,
					pattern);
			checkPwd(pwd, 0);
			// Cleared after each check so the next pattern starts fresh; setup state survives in
			// lastPwd and inputCount.
			mPatternLockView.clearPattern();
		}

		@Override
		public void onCleared() {
			AppLog.logError("手势解锁onCleared：");
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs on every key press before the key is examined.
		AppUtils.removeAllAppLocks(mContext);
		// When the screen guards a package, back is swallowed so it cannot be dismissed without
		// the password. When it was opened from inside the app, any key finishes the screen and
		// then gets the default handling.
		if (!isMainEnter) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		} else {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.removeAllAppLocks(mContext);
	}
}
