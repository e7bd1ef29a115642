/*
 * Shows the installed apps in a RecyclerView and lets the user sort them by size or by launch
 * count, flip the order and uninstall the ticked apps. Scans run on ThreadPool and report each app
 * through AppScanListener.onProgress, which posts to MyHandler on the main looper. The handler
 * appends the app to appManagerList and refreshes the list, or re-sorts and rebuilds the adapter,
 * depending on isUpdateInterface. The size and launch buttons store the chosen mode in preferences
 * and either sort values already known or start a background computation. While usage-stats access
 * is not marked as granted, a dialog is shown and back presses are held. onCreateView must run
 * before onLazyInitView, because initAdapter uses the RecyclerView that initView looks up.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.app.usage.UsageStats;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.online.sdk.api.PANativeAd;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.AppSelectAdapter;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.listener.AppScanListener;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class InstallledAppFragment extends SupportFragment {
    @InjectView(R.id.ll_applist_dialog)
    LinearLayout ll_applist_dialog;
    @InjectView(R.id.ll_install_app_size)
    LinearLayout ll_install_app_size;
    @InjectView(R.id.tv_dialog_content)
    TextView tv_dialog_content;
    @InjectView(R.id.ll_install_app_times)
    LinearLayout ll_install_app_times;
    @InjectView(R.id.ll_sort_btn)
    LinearLayout ll_sort_btn;
    @InjectView(R.id.ll_sort_icon)
    ImageView ll_sort_icon;
    private View view;
    private RecyclerView rcv_installapp;
    private TextView tv_installapp_count;

    private AppSelectAdapter adapter;
    private Button tv_uninstallapp;
    private List<AppManager> appManagerList;
    /**
     * Set when the size or launch button is tapped and cleared when an item is opened. onResume
     * reruns the refresh only while it is true.
     */
    private boolean isUpdateList = false;
    /**
     * False during the first scan, so each callback posts MSG_PROGRESS and appends an app. True
     * during a size recompute, so each callback posts MSG_UPDATESIZE and re-sorts instead. Only
     * initAppList sets it back to false.
     */
    private boolean isUpdateInterface = false;
    /**
     * Returned from onBackPressedSupport. It is true only while the permission dialog is shown.
     */
    private boolean isInterceptBack = false;
    private NativeAdManager mAdManager;
    private LinearLayout adLayout;
    /**
     * Whether the list is currently shown reversed. Every later sort reverses again when this is
     * set, so the chosen direction is kept.
     */
    private boolean isSortClick = false;
    private View adCardView;

    /**
     * Usagestats权限检查
     */
    private void checkUsageStatsPermission(boolean type) {
        try {
            // type picks the dialog text: true gives the size explanation and false gives the
            // launch-count one. Both strings are formatted with the app name string.
            if (!isHavePermission()) {
                ll_applist_dialog.setVisibility(View.VISIBLE);
                isInterceptBack = true;
                String sizeStr = getString(R.string.dialog_content_appsize, getString(R.string.app_name_upper));
                String timesStr = getString(R.string.dialog_content_apptimes, getString(R.string.app_name_upper));
                if (type) {
                    tv_dialog_content.setText(sizeStr);
                } else {
                    tv_dialog_content.setText(timesStr);
                }
            } else {
                ll_applist_dialog.setVisibility(View.GONE);
                isInterceptBack = false;

            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void initAd() {
        // The handler is attached after loading starts. The 5000 case in MyHandler reads
        // getNativeAds back from this manager.
        mAdManager = new NativeAdManager(getContext());
        mAdManager.setScene(9);
        mAdManager.loadAd(9);
        mAdManager.setHandler(mHandler);
    }

    private void initAdapter() {
        try {
            // The adapter holds this same list object, so apps that MyHandler appends show up
            // after a notifyDataSetChanged.
            appManagerList = new ArrayList<AppManager>();
            adapter = new AppSelectAdapter(_mActivity, R.layout.item_appmanager, appManagerList);
            // Hands the uninstall button to the adapter.
            adapter.setSecondButton(tv_uninstallapp);
            if (isHavePermission()) {
                adapter.setShowDetails(true);
            }
            rcv_installapp.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
            rcv_installapp.setLayoutManager(linearLayoutManager);
            setItemClickListener();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * The runnable resets isUpdateInterface on the pool thread right before the scan starts, so
     * the scan's callbacks post MSG_PROGRESS.
     */
    private void initAppList() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isUpdateInterface = false;
                AppUtils.loadAppList(0, _mActivity, appManagerInterface);
            }
        };
        ThreadPool.getThreadPool().execute(runnable);

    }

    private void initView() {
        try {
            rcv_installapp = (RecyclerView) view.findViewById(R.id.rcv_installapp);
            tv_uninstallapp = (Button) view.findViewById(R.id.tv_uninstallapp);
            tv_installapp_count = (TextView) view.findViewById(R.id.tv_installapp_count);
            adLayout = (LinearLayout) view.findViewById(R.id.ins_adLayout);
            adCardView = view.findViewById(R.id.ins_ad_card);
            // Restores the highlighted mode from preferences. Both keys default to false, so on
            // first start neither button is highlighted.
            boolean type_size = PrefsUtils.getBoolean(_mActivity, "type_size", false);
            if (type_size) {
                ll_install_app_size.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size));
            } else {
                ll_install_app_size.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size_gray));

            }
            if (isSdkVersionUP21()) {
                boolean type_time = PrefsUtils.getBoolean(_mActivity, "type_time", false);
                if (type_time) {
                    ll_install_app_times.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size));
                } else {
                    ll_install_app_times.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size_gray));

                }
            } else {
                // The launch-count button is hidden whenever isSdkVersionUP21 is false, because
                // that mode depends on usage stats.
                ll_install_app_times.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 判断安卓版本是否高于5.0，及判断是否点了确认
     */
    private boolean isHavePermission() {
        // Below the version limit, access counts as granted without any check, so the details are
        // shown and the dialog never opens.
        if (!isSdkVersionUP21()) {
            return true;
        }
        // The answer comes from the stored preference, not from the system. Until something writes
        // true under this key, the dialog opens on every size or launch tap.
        boolean isPermission = PrefsUtils.getBoolean(_mActivity, "applock_usagestate", false);
        return isPermission;
    }

    /**
     * 判断安卓版本是否高于5.0
     */
    private boolean isSdkVersionUP21() {
        // This is true only for API 22 and above. For example, on API 21 SDK_INT equals LOLLIPOP,
        // so it returns false, the launch button is hidden and isHavePermission returns true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Item的click监听
     */
    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Clears isUpdateList so that coming back from the app's settings screen does
                    // not rerun a size or launch refresh. position indexes appManagerList
                    // directly, so it relies on the adapter showing that list in the same order.
                    isUpdateList = false;
                    String pName = appManagerList.get(position).getPname();
                    AppUtils.openAppSettings(_mActivity, pName);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        });
    }

    /**
     * 卸载应用。
     */
    private void uninstallApp() {
        try {
            // Starts one uninstall call per ticked package name, in list order. An empty list does
            // nothing.
            List<String> packages = adapter.getLockedPackages();
            if (packages.size() > 0) {
                for (int i = 0; i < packages.size(); i++) {
                    String pName = packages.get(i);
                    AppUtils.uninstallApp(_mActivity, pName);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void updateBg(boolean type_size) {
        try {
            // Exactly one of the two mode buttons is highlighted. The two preferences are written
            // as opposites, so after any tap only one of type_size and type_time is true.
            if (type_size) {
                ll_install_app_size.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size));
                ll_install_app_times.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size_gray));
            } else {
                ll_install_app_size.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size_gray));
                ll_install_app_times.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size));
            }
            PrefsUtils.setBoolean(_mActivity, "type_size", type_size);
            PrefsUtils.setBoolean(_mActivity, "type_time", !type_size);
        } catch (Resources.NotFoundException e) {
            AppLog.logException(e);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true keeps the press from closing the screen while the dialog is up. Close,
        // Sure and a granted check all reset the flag.
        return isInterceptBack;
    }


    /**
     * MSG_PROGRESS and MSG_UPDATESIZE are constant final ints, which lets them serve as case
     * labels even though they are declared further down.
     */
    private InstallledAppFragment.MyHandler mHandler = new InstallledAppFragment.MyHandler();

    private class MyHandler extends Handler {
        MyHandler() {
            // Binding to the main looper makes handleMessage run on the UI thread, whichever pool
            // thread sends the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        // The scan hands each app over here, so the list changes on this thread.
                        appManagerList.add((AppManager) msg.obj);
                        // The app is added even after the fragment is detached. Only the count
                        // text and the adapter refresh are skipped.
                        if (InstallledAppFragment.this.getContext() != null) {
                            tv_installapp_count.setText(getString(R.string.app_install_count, appManagerList.size() + ""));
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case MSG_UPDATESIZE:
                        // Sorts with AppManager's own ordering. A recompute sends this message
                        // once per app, so the list is re-sorted and the adapter rebuilt after
                        // each result.
                        Collections.sort(appManagerList);
                        // Keeps the direction chosen with the sort button.
                        if (isSortClick) {
                            Collections.reverse(appManagerList);
                        }
                        updateNewAdapter();
                        break;
                    // 广告管理器发来的消息，显示广告
                    case 5000:
                        // Skips the ad when the fragment is detached or its ad views were not
                        // found in onCreateView.
                        if (InstallledAppFragment.this.getContext() == null || adCardView == null || adLayout == null) {
                            break;
                        }
                        List<PANativeAd> nativeAds = mAdManager.getNativeAds();
                        if (nativeAds == null || nativeAds.size() == 0) {
                            break;
                        }
                        PANativeAd panativeAd = nativeAds.get(0);
                        if (panativeAd != null) {
                            adCardView.setVisibility(View.VISIBLE);
                            // Removing the view before adding it means a repeated message
                            // re-attaches the same view to adLayout instead of adding it a second
                            // time.
                            adLayout.removeView(panativeAd);
                            adLayout.addView(panativeAd);
                        }
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    private final int MSG_PROGRESS = 10;
    private final int MSG_UPDATESIZE = 11;

    private AppScanListener appManagerInterface = new AppScanListener() {
        @Override
        public void onProgress(AppManager info) {
            // Both the initial scan and computeAppSize report through this one callback, and the
            // flag decides which message is posted.
            if (isUpdateInterface) {
                mHandler.sendEmptyMessage(MSG_UPDATESIZE);
            } else {
                mHandler.obtainMessage(MSG_PROGRESS, info).sendToTarget();

            }
        }

        // Completion is not acted on. Each result already updates the screen through onProgress.
        @Override
        public void onFinish() {
        }
    };


    @OnClick(value = {R.id.tv_close, R.id.tv_uninstallapp, R.id.tv_sure, R.id.ll_install_app_size, R.id.ll_install_app_times, R.id.ll_sort_btn})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_close:
                    ll_applist_dialog.setVisibility(View.GONE);
                    isInterceptBack = false;
                    break;
                case R.id.tv_uninstallapp:
                    uninstallApp();
                    break;
                case R.id.tv_sure:
                    ll_applist_dialog.setVisibility(View.GONE);
                    isInterceptBack = false;
                    // The dialog is hidden before leaving. When the user comes back, onResume
                    // checks the stored flag again if a mode button had been tapped.
                    AppUtils.openUsageAccessSettings(_mActivity);
                    break;
                case R.id.ll_install_app_size:
                    updateBg(true);
                    checkUsageStatsPermission(true);
                    // Marks that a refresh is pending, so onResume repeats it after the user
                    // returns from the access settings.
                    isUpdateList = true;
                    // The first item's size stands for the whole list: 0 means sizes have not been
                    // computed yet, so a background computation starts. With an empty list, get(0)
                    // throws and the catch below logs it, after the highlight and dialog have
                    // already changed.
                    long appSize = appManagerList.get(0).getAppSize();
                    if (appSize == 0) {
                        updateRuningSize();
                    } else {
                        for (int i = 0; i < appManagerList.size(); i++) {
                            // Compare type 0 is set on every item before sorting, so the sort uses
                            // the size values.
                            appManagerList.get(i).setType_compareable(0);
                        }
                        Collections.sort(appManagerList);
                        if (isSortClick) {
                            Collections.reverse(appManagerList);

                        }
                        updateNewAdapter();
                    }
                    break;
                case R.id.ll_install_app_times:
                    updateBg(false);
                    checkUsageStatsPermission(false);
                    isUpdateList = true;
                    // Works like the size case but with launch counts and compare type 1. A
                    // first-item count of 0 starts a usage-stats lookup instead of sorting.
                    long launchCount = appManagerList.get(0).getLaunchCount();
                    if (launchCount == 0) {
                        updateRuningTime();
                    } else {
                        for (int i = 0; i < appManagerList.size(); i++) {
                            appManagerList.get(i).setType_compareable(1);
                        }
                        Collections.sort(appManagerList);
                        if (isSortClick) {
                            Collections.reverse(appManagerList);

                        }
                        updateNewAdapter();
                    }
                    break;
                case R.id.ll_sort_btn:
                    // Flipping the flag and reversing in place keeps the current order's key. For
                    // example, a list sorted ascending becomes descending, and later sorts reverse
                    // after sorting so they keep this direction.
                    isSortClick = !isSortClick;
                    if (isSortClick) {
                        ll_sort_btn.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size));
                        ll_sort_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_24dp));
                    } else {
                        ll_sort_btn.setBackground(getResources().getDrawable(R.drawable.shape_install_app_size_gray));
                        ll_sort_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_24dp));

                    }
                    Collections.reverse(appManagerList);
                    updateNewAdapter();
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 更新Adaper，并刷新RecycleView
     */
    private void updateNewAdapter() {
        try {
            // Every rebuild creates a new adapter, so the ticked apps, the uninstall button, the
            // details flag and the click listener have to be set again on it.
            List<String> ticked = adapter != null ? adapter.getLockedPackages() : new ArrayList<String>();
            adapter = new AppSelectAdapter(_mActivity, R.layout.item_appmanager, appManagerList);
            adapter.getLockedPackages().addAll(ticked);
            adapter.setSecondButton(tv_uninstallapp);
            if (isHavePermission()) {
                adapter.setShowDetails(true);
            }
            rcv_installapp.setAdapter(adapter);

            // Every rebuild also sets a fresh layout manager on the RecyclerView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
            rcv_installapp.setLayoutManager(linearLayoutManager);
            adapter.notifyDataSetChanged();
            setItemClickListener();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 更新应用的大小
     */
    private void updateRuningSize() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (appManagerList.size() > 0) {
                        // Set before the loop so that every size result posts MSG_UPDATESIZE
                        // instead of appending a duplicate entry.
                        isUpdateInterface = true;
                        for (int i = 0; i < appManagerList.size(); i++) {
                            AppManager appManager = appManagerList.get(i);
                            // Each app is passed to computeAppSize along with the fragment's
                            // callback.
                            AppUtils.computeAppSize(_mActivity, appManager, appManagerInterface);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        };
        ThreadPool.getThreadPool().execute(runnable);
    }

    /**
     * 更新当前应用运行的次数
     */
    private void updateRuningTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns without any change when there are no apps or the usage-stats list is
                    // null or empty.
                    if (appManagerList.size() <= 0) {
                        return;
                    }
                    List<UsageStats> list = AppUtils.getUsageStatsList(_mActivity, 12 * 60 * 60);
                    if (list == null) {
                        return;
                    }
                    int size = list.size();
                    if (size == 0) {
                        return;
                    }

                    // For each app this searches the stats linearly and stops at the first entry
                    // with the same package. An app with no entry keeps its old count. Each match
                    // saves the record and posts a re-sort, so the list is re-sorted once per
                    // matched app.
                    for (int i = 0; i < appManagerList.size(); i++) {
                        AppManager info = appManagerList.get(i);
                        info.setType_compareable(1);
                        String pname = info.getPname();
                        for (int j = 0; j < list.size(); j++) {
                            UsageStats stats = list.get(j);
                            synchronized (stats) {
                                // The version check sits inside the loop, so below LOLLIPOP no
                                // entry matches and no count is read.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                                        pname.equals(stats.getPackageName())) {
                                    // 通过反射读取启动次数
                                    Class<? extends UsageStats> aClass = stats.getClass();
                                    // Any exception from the reflective read reaches the catch
                                    // outside both loops. That ends the lookup for all remaining
                                    // apps, not just this one.
                                    Field mLaunchCount = aClass.getDeclaredField("mLaunchCount");
                                    int launchCount = mLaunchCount.getInt(stats);
                                    info.setLaunchCount(launchCount);
                                    info.save();
                                    mHandler.sendEmptyMessage(MSG_UPDATESIZE);
                                    break;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        };
        ThreadPool.getThreadPool().execute(runnable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_tab_second_installedapp, container, false);
            // The generated injector fills the @InjectView fields and wires onClick. initView
            // needs those fields, so injection has to come first.
            ButterKnife.inject(this, view);

            initAd();
            initView();
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // If inflation throws, view stays unset and is returned as is.
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter and list must exist before the scan starts, because the first MSG_PROGRESS
        // writes into appManagerList and calls the adapter.
        initAdapter();
        initAppList();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // After returning from settings with a pending refresh and access now marked as
            // granted, details are turned on. The stored mode then picks which computation to
            // rerun: sizes when type_size is true, otherwise launch counts.
            if (isUpdateList && isHavePermission()) {
                adapter.setShowDetails(true);
                adapter.notifyDataSetChanged();
                boolean type_size = PrefsUtils.getBoolean(_mActivity, "type_size", false);
                if (type_size) {
                    updateRuningSize();
                } else {
                    updateRuningTime();
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
