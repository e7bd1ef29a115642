/*
 * Base class for swipe-back fragments that gather recently used or installed non-system apps into
 * a checkable list, play a completion animation, and then show an ad or a fallback page of feature
 * links. readList fills mList on a pool thread and always ends by calling the updateList hook. The
 * UI side must run initPubView before initListData, and initList after the data arrives. The
 * per-item listener and the select-all checkbox keep mSelectedList, curCount, curTime and
 * mTotalCount in step, and subclasses read them in changeBtnText. onActivityCreated picks an ad
 * scene by concrete subclass, and onDestroyView frees the ad manager and views and sets isRelease,
 * which stops any scan loop still running.
 */
package com.telbevex.boostmaster.pro.base;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.online.sdk.api.PANativeAd;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.PackageAdapter;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.bean.AppInfoItem;
import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.listener.ItemSelectListener;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;
import com.telbevex.boostmaster.pro.ui.fragment.first.BatteryOptFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.BoostCleanFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.CPUCoolerFragment;
import com.telbevex.boostmaster.pro.ui.fragment.first.RubbishCleanFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.AppManagerFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.ClipboardFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.NotiListFrg;
import com.telbevex.boostmaster.pro.ui.view.MarkOKView;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Subclasses supply layouts that contain the view ids looked up in initPubView, and they override
 * the empty hooks changeBtnText, updateList and markOKAnimEnd.
 */
public class BaseBackFragment extends SwipeBackFragment {
    private static final String TAG = "Fragmentation";
    /**
     * Number of items currently checked. The item listener clamps it to the range 0 to
     * mTotalCount, and initList and the select-all click reset it.
     */
    private int curCount;

    /**
     * Both listeners and both lists are created per instance before any view exists, so readList
     * can fill mList before initListData hands it to the adapter.
     */
    public BaseBackFragment() {
        curCount = 0;

        // Registered on the MarkOKView in initFinisPageView. It forwards the end of the check-mark
        // animation to the markOKAnimEnd hook, which subclasses override.
        markOkAnimListener = new AnimationListener() {

            @Override
            public void onAnimEnd() {
                markOKAnimEnd();
            }
        };

        mList = new ArrayList<AppInfoItem>();
        mSelectedList = new ArrayList<AppInfoItem>();
        // Placeholder until readList stores the final list size here in its finally block.
        totalAppNum = 1;
        // Given to PackageAdapter in initListData. The adapter reports each single-item toggle
        // through it, while bulk changes from the select-all box bypass it.
        mItemSelectListener = new ItemSelectListener() {
            @Override
            public void onSelected(AppInfoItem item) {
                super.onSelected(item);
                try {
                    // The count rises first and is then capped. For example, after initList sets
                    // curCount to 3 of 3, another select leaves it at 3 and keeps the select-all
                    // box checked.
                    curCount++;
                    if (curCount >= mTotalCount) {
                        curCount = mTotalCount;
                        selectAllCheckBox.setChecked(true);
                    }
                    // The list entry is added only once, even if the same item is reported as
                    // selected again.
                    if (!mSelectedList.contains(item)) {
                        mSelectedList.add(item);
                    }
                    // curTime sums the saved-time value of each selected item, taken from
                    // AppInfoManager in getMyPackageInfo, so changeBtnText can show it.
                    curTime += item.getCount();
                    clearBtnEnable();
                    changeBtnText();

                } catch (Exception e) {
                    // If release() has already nulled selectAllCheckBox, setChecked throws here,
                    // and the exception is logged instead of escaping into the adapter.
                    AppLog.logException(e);
                }
            }

            @Override
            public void onUnSelected(AppInfoItem item) {
                super.onUnSelected(item);
                try {
                    // Only this path can disable the clear button, and it does so when the count
                    // reaches zero. Enabling happens in onSelected or when select-all is checked.
                    curCount--;
                    if (curCount <= 0) {
                        curCount = 0;
                        clearBtnDisable();
                    }
                    // Any uncheck below the total clears the select-all box. For example, 3 of 3
                    // becomes 2 of 3, and the box is unchecked.
                    if (curCount < mTotalCount) {
                        selectAllCheckBox.setChecked(false);
                    }
                    curTime -= item.getCount();
                    mSelectedList.remove(item);
                    changeBtnText();
                } catch (Exception e) {
                    AppLog.logException(e);
                }

            }


        };
    }

    /**
     * Sets only the checked flag of each item in mList. The caller, the select-all click handler,
     * resets mSelectedList and the counters and tells the adapter to redraw.
     */
    private void changeAll(boolean isSelectAll) {
        try {
            for (int i = 0; i < mList.size(); i++) {
                AppInfoItem info = mList.get(i);
                if (info.isChecked() != isSelectAll) {
                    info.setChecked(isSelectAll);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Hook called after every selection change. Subclasses use it to rebuild the button label from
     * curCount, curTime or mSelectedList.
     */
    protected void changeBtnText() {
    }

    /**
     * clearBtn is nulled in release(), and listeners may still fire afterwards, so the null check
     * avoids a crash.
     */
    private void clearBtnDisable() {
        if (clearBtn != null) {
            clearBtn.setEnabled(false);
        }
    }

    private void clearBtnEnable() {
        if (clearBtn != null) {
            clearBtn.setEnabled(true);
        }
    }

    /**
     * 填充功能页
     */
    private void fillFunctionPage(LinearLayout mAdContainer) {
        // Fallback content for the ad container when no loaded native ad is available. It inflates
        // a page of feature entries that open the private browser, the notification list, the app
        // lock screen or the app manager, and each click logs an analytics event.
        try {
            // The context is null once the fragment is detached, and inflating without it would
            // fail.
            if (getContext() == null) {
                return;
            }
            if (mAdContainer != null) {

                // Inflated with no parent, so the container adds the view with its own default
                // layout params.
                View secView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_second_private, null);
                mAdContainer.addView(secView);

                // A single listener serves every entry and dispatches on the clicked view's id.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.privt_browser_ftg_tab_sec_privt: {
                                Intent intent = new Intent(_mActivity,
                                        PrivateBrowserActivity.class);
                                startActivity(intent);

                                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_finish_browser_click");
                            }
                            break;
                            case R.id.noti_manage_ftg_tab_sec_privt:
                                extraTransaction().start(new NotiListFrg());
                                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_finish_noti_click");
                                break;
                            case R.id.ll_second_applock:
                                AppUtils.openAppLockScreen(_mActivity);
                                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_finish_applocker_click");
                                break;
                            case R.id.ll_second_appmanager:
                                extraTransaction().start(new AppManagerFragment());
                                AnalyticsTracker.getInstance(_mActivity).logEvent("bm_finish_appmanager_click");
                                break;
                        }

                    }
                };


                secView.findViewById(R.id.privt_browser_ftg_tab_sec_privt).setOnClickListener(listener);


                secView.findViewById(R.id.ll_second_applock).setOnClickListener(listener);
                secView.findViewById(R.id.ll_second_appmanager).setOnClickListener(listener);
                // On the notification list page its own entry is hidden, so the user cannot open
                // that page again on top of itself.
                if (this instanceof NotiListFrg) {
                    secView.findViewById(R.id.noti_manage_ftg_tab_sec_privt).setVisibility(View.GONE);
                } else {
                    secView.findViewById(R.id.noti_manage_ftg_tab_sec_privt).setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 获取6.0以下运行程序列表
     *
     * @param maxLoadNum 最大加载个数
     */
    private int getLower60List(PackageManager pm, int maxLoadNum) {
        // Used below Android M. It walks the running processes, skips this app and system apps,
        // and appends up to maxLoadNum items to mList. It returns the whole size of mList rather
        // than the number it added; readList clears mList first, so both are the same there.
        int count = 0;
        try {
            ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            int loadedCount = 0;
            if (appProcesses != null && appProcesses.size() > 0) {
                String selfPackageName = getContext().getPackageName();

                // isRelease becomes true in release(), which stops the scan once the view is
                // destroyed.
                for (int i = 0; i < appProcesses.size() && !isRelease; i++) {

                    ActivityManager.RunningAppProcessInfo appProcessInfo = appProcesses.get(i);
                    // Processes with no package list are skipped. From each remaining process only
                    // the first package is considered.
                    if (appProcessInfo.pkgList == null) {
                        continue;
                    }
                    //跳过自己的包名和系统应用
                    String packageName = appProcessInfo.pkgList[0];
                    if (selfPackageName.equals(packageName)) {
                        continue;
                    }

                    PackageInfo packageInfo = null;

                    // A package removed during the scan is skipped; the rest are still read.
                    try {
                        packageInfo = pm.getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }

                    if (AppUtils.isSystemApp(packageInfo)) {
                        continue;
                    }
                    AppInfoItem info = getMyPackageInfo(packageInfo);
                    if (info == null) {
                        continue;
                    }
                    // mList is locked because this runs on a pool thread while release() may clear
                    // the list from the main thread.
                    synchronized (mList) {
                        mList.add(info);
                        loadedCount++;
                    }
                    // loadedCount counts only the items added in this method, so the limit applies
                    // to this source alone.
                    if (loadedCount >= maxLoadNum) {
                        break;
                    }


                }
            }
            appProcesses.clear();
            // The size is read under the same lock that guards the additions.
            synchronized (mList) {
                count = mList.size();
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }

        return count;
    }

    /**
     * Wraps a PackageInfo in a list item that starts checked and carries the saved time stored for
     * its package name. As a side effect it adds that time to totalTime. It returns null on any
     * exception, and every caller skips null.
     */
    private AppInfoItem getMyPackageInfo(PackageInfo packageInfo) {

        AppInfoItem item = null;
        try {
            item = new AppInfoItem();
            //首先获得包名，再根据包名查询应用程序的信息封装到实体类中
            item.setPackageInfo(packageInfo);
            // Items start checked. This matches initList, which puts every item into mSelectedList
            // and sets curCount to the total.
            item.setChecked(true);
            String pn = packageInfo.packageName;
            item.setCount(AppInfoManager.getInstance(getContext()).getSavedTime(pn));

            // totalTime sums the count of every item built here, and the select-all click copies
            // it into curTime.
            totalTime += item.getCount();
        } catch (Exception e) {
            AppLog.logException(e);
            item = null;
        }
        return item;
    }

    /**
     * 获取6.0及以上运行程序
     *
     * @param maxLoadNum 最大加载个数
     */
    private int getUpper60List(PackageManager pm, int maxLoadNum) {
        // Used on Android M and above. It reads usage statistics through
        // AppUtils.getUsageStatsList, then skips this app, unknown packages and system apps, and
        // appends up to maxLoadNum items to mList.
        int num = 0;
        try
        {
            // On older releases the return evaluates num as 0 before the finally block runs, so
            // the later assignment does not change the result. readList calls this method only on
            // M and above.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<UsageStats> uStatsList = AppUtils.getUsageStatsList(getContext(), 600);


                int size = uStatsList != null ? uStatsList.size() : 0;
                if (size > 0) {
                    String selfPackageName = getContext().getPackageName();
                    int count = 0;
                    for (int i = 0; i < size && !isRelease; i++) {
                        UsageStats stats = uStatsList.get(i);

                        String pn = stats.getPackageName();
                        if (selfPackageName.equals(pn)) {
                            continue;
                        }
                        PackageInfo packageInfo = null;
                        // A package that cannot be looked up is logged and skipped, and the scan
                        // goes on.
                        try {
                            packageInfo = pm.getPackageInfo(pn, 0);
                        } catch (Exception e) {
                            AppLog.logException(e);
                        }
                        if (packageInfo == null) {
                            continue;
                        }
                        if (AppUtils.isSystemApp(packageInfo)) {
                            continue;
                        }
                        AppInfoItem info = getMyPackageInfo(packageInfo);
                        if (info == null) {
                            continue;
                        }
                        synchronized (mList) {
                            mList.add(info);
                            count++;
                        }
                        // As in the pre-M scan, the limit counts only the items added here.
                        if (count >= maxLoadNum) {
                            break;
                        }
                    }
                    uStatsList.clear();
                }
            } else {
                return num;
            }
        }catch (Exception e){
            AppLog.logException(e);
        }finally {
            // The finally block reports the list size even when the loop threw part-way through.
            synchronized (mList) {
                num = mList.size();
            }
        }
        return  num;
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        // Creates a fresh NativeAdManager and, by concrete subclass, sets one scene number and
        // requests two ad loads. Any other subclass gets a manager with nothing loaded, so showAd
        // falls back to the feature page for it.
        try {
            mAdManager = new NativeAdManager(getContext());

            if (this instanceof BoostCleanFragment) {
                mAdManager.setScene(2);
                mAdManager.loadAd(101);
                mAdManager.loadAd(1);
            } else if (this instanceof RubbishCleanFragment) {
                mAdManager.setScene(1);
                mAdManager.loadAd(100);
                mAdManager.loadAd(2);
            } else if (this instanceof CPUCoolerFragment) {
                mAdManager.setScene(4);
                mAdManager.loadAd(103);
                mAdManager.loadAd(4);
            } else if (this instanceof BatteryOptFragment) {
                mAdManager.setScene(3);
                mAdManager.loadAd(102);
                mAdManager.loadAd(3);
            } else if (this instanceof NotiListFrg) {
                mAdManager.setScene(7);
                mAdManager.loadAd(104);
                mAdManager.loadAd(7);
            } else if (this instanceof ClipboardFragment) {
                mAdManager.setScene(16);
                mAdManager.loadAd(107);
                mAdManager.loadAd(15);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Null before onActivityCreated and after onDestroyView.
     */
    protected NativeAdManager getAdManager() {
        return mAdManager;
    }

    /**
     * 初始化顶部布局
     */
    private void initTopView(View rootView) {
        // A missing id only leaves its field null, because casting null succeeds. Users of these
        // fields therefore need their own null checks.
        try {
            topImgImageView = (ImageView) rootView.findViewById(R.id.scan_finish_top_img);
            topNameTextView = (TextView) rootView.findViewById(R.id.scan_finish_top_name);
            topUnitDownTextView = (TextView) rootView.findViewById(R.id.scan_finish_top_unit_down);
            topUnitUpTextView = (TextView) rootView.findViewById(R.id.scan_finish_top_unit_up);
            topInfoTextView = (TextView) rootView.findViewById(R.id.scan_finish_info);
            topBottomInfoTextView = (TextView) rootView.findViewById(R.id.scan_finish_bottom_info);
            topBottomInfoLinearLayout = (LinearLayout) rootView.findViewById(R.id.scan_finish_bottomLayout);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 初始化完成页
     */
    protected void initFinisPageView(View rootView) {
        try {
            // If the layout lacks mark_ok_view, setAnimListener throws. The catch then logs it,
            // and the remaining lookups in this method are skipped, leaving those fields null.
            markOKView = (MarkOKView) rootView.findViewById(R.id.mark_ok_view);
            markOKView.setAnimListener(markOkAnimListener);
            cleanFinishInfoTextView = (TextView) rootView.findViewById(R.id.clean_finish_info);
            markContentLayout = (LinearLayout) rootView.findViewById(R.id.mark_content_layout);
            cleanFinishPage = (LinearLayout) rootView.findViewById(R.id.fragment_clean_finish_layout);
            adContainerLayout = (LinearLayout) rootView.findViewById(R.id.adContainer);
            adScrollView = (ScrollView) rootView.findViewById(R.id.adScrollView);

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 列表初始化
     */
    public void initList() {
        // Call after readList has filled mList, for example from updateList. It sets the total and
        // marks every item as selected, which matches the checked flag given in getMyPackageInfo.
        try {

            if (mList != null) {
                mTotalCount = mList.size();
                curCount = mTotalCount;
                mSelectedList.clear();
                mSelectedList.addAll(mList);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * 列表初始化
     */
    public void initListData() {


        try {
            // Needs initPubView first, because it uses mRecyclerView and selectAllCheckBox. The
            // adapter wraps mList itself, so later additions show after notifyDataSetChanged.
            mAdapter = new PackageAdapter(getContext(), R.layout.item_cpu, mList);
            mAdapter.setListener(mItemSelectListener);
            mRecyclerView.setAdapter(mAdapter);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);


            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the checkbox has already toggled, so isChecked is
                    // the new state.
                    boolean isSelectedAll = selectAllCheckBox.isChecked();

                    changeAll(isSelectedAll);

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The bulk path resets the selection counters directly instead of calling the
                    // per-item listener once for each item.
                    if (isSelectedAll) {
                        mSelectedList.clear();
                        mSelectedList.addAll(mList);
                        curCount = mTotalCount;
                        curTime = totalTime;
                        clearBtnEnable();
                    } else {
                        mSelectedList.clear();
                        curCount = 0;
                        curTime = 0;
                        clearBtnDisable();
                    }
                    changeBtnText();

                }
            });
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public void initPubView(View rootView) {
        try {
            initTopView(rootView);
            initFinisPageView(rootView);
            selectInfoLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_finish_selectinfoLayout);
            selectInfoTextView = (TextView) rootView.findViewById(R.id.fragment_finish_selectinfo);
            selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.fragment_finish_checkbox);
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_finish_recycle_view);
            clearBtn = (TextView) rootView.findViewById(R.id.fragment_finish_btn);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    protected void initToolbarNav(Toolbar toolbar) {
        // The back arrow delegates to the activity's back handling, so it behaves like the system
        // back key.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });

    }

    /**
     * 标记完成动画结束，子类实现
     */
    public void markOKAnimEnd() {
    }

    /**
     * Returns true if less than five minutes have passed since the timestamp stored under the
     * preference key time. For example, a value saved 2 minutes ago gives 120000 < 300000, so the
     * result is true. Any exception results in false.
     */
    protected boolean needShowFinishPage(String time) {
        try {
            // This local curTime shadows the selection field of the same name.
            long lastTime = PrefsUtils.getLong(getContext(), time);
            long curTime = System.currentTimeMillis() - lastTime;
            if (curTime < 5 * 60 * 1000) {
                return true;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ads are set up here, after the activity exists, so that getContext and the concrete
        // subclass type are both available. The parallax offset comes from the swipe-back base
        // class.
        initAd();
        setParallaxOffset(0.5f);
    }

    @Override
    public void onDestroyView() {
        // The ad manager is released and nulled before release(), so any later showAd call returns
        // early.
        try {
            super.onDestroyView();
            if (mAdManager != null) {
                mAdManager.release();
                mAdManager = null;
            }
            release();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Runs the scan on ThreadPool. It clears mList and totalTime, picks a random limit between 10
     * and 15 through AppUtils, and tries the running-app source for the platform level first. It
     * then tops up from the installed packages. For example, with a limit of 12 and 5 recent apps
     * found, 7 more may be taken from the installed list, and the result is shuffled.
     */
    public void readList() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int num = 0;
                try {
                    synchronized (mList) {
                        mList.clear();
                        totalTime = 0;
                    }
                    PackageManager pm = getContext().getPackageManager();
                    int maxLoadNum = AppUtils.randomIntBetween(10, 15);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        num = getLower60List(pm, maxLoadNum);
                    } else {
                        num = getUpper60List(pm, maxLoadNum);
                    }
                    // Returning from inside the try still runs the finally block, so updateList is
                    // called on every path.
                    if (num >= maxLoadNum) {
                       return;
                    } else {
                        maxLoadNum -= num;
                        List<PackageInfo> infoList = AppUtils.getInstalledPackages(getContext());
                        if (infoList == null) {
                            return;
                        }
                        int size = infoList.size();
                        String selfpkg = getContext().getPackageName();

                        int counter = 0;
                        for (int i = 0; i < size && !isRelease; i++) {
                            PackageInfo packageInfo = infoList.get(i);
                            if (packageInfo == null) {
                                continue;
                            }
                            if (selfpkg.equals(packageInfo.packageName)) {
                                continue;
                            }
                            // This source filters system apps by FLAG_SYSTEM directly, rather than
                            // through AppUtils.isSystemApp as the other two scans do.
                            boolean isNotSystemPkg = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                            if (!isNotSystemPkg) {//过滤系统应用
                                continue;
                            }
                            AppInfoItem info = getMyPackageInfo(packageInfo);
                            if (info == null) {
                                continue;
                            }

                            synchronized (mList) {
                                mList.add(info);
                                counter++;
                            }

                            if (counter >= maxLoadNum) {
                                break;
                            }
                        }
                        synchronized (mList) {
                            num = mList.size();
                            // Only the top-up path shuffles, so the recent-app order is kept when
                            // that source alone reaches the limit.
                            Collections.shuffle(mList);
                        }

                        infoList.clear();

                    }

                } catch (Exception e) {
                    AppLog.logException(e);
                } finally {
                    // These fields are written, and updateList is called, on the pool thread. An
                    // override that touches views must post that work to the main thread.
                    totalAppNum = num;
                    curTime = totalTime;

                    updateList();
                }
            }
        };
        ThreadPool.getThreadPool().execute(runnable);
    }

    /**
     * Hook invoked from readList on a worker thread once loading ends, whether it succeeded or
     * not.
     */
    public void updateList() {

    }

    /**
     * 释放FrameLayout资源
     */
    protected void releaseFrameLayout(FrameLayout frameLayout) {
        // Clearing the animation and children lets the views and anything they hold be freed with
        // the destroyed view.
        if (frameLayout != null) {
            frameLayout.clearAnimation();
            frameLayout.removeAllViews();
        }
    }

    /**
     * 释放ImageView资源
     */
    protected void releaseImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setImageBitmap(null);
        }
    }

    /**
     * 释放LinearLayout资源
     */
    protected void releaseLinearLayout(LinearLayout linearLayout) {
        if (linearLayout != null) {
            linearLayout.clearAnimation();
            linearLayout.removeAllViews();
        }
    }

    /**
     * Stops any view animation and frees the drawing cache. It does not null the view itself; the
     * caller must do that.
     */
    protected void releaseLottieAnimView(LottieAnimationView lottieAnimView) {
        if (lottieAnimView != null) {
            lottieAnimView.clearAnimation();
            lottieAnimView.destroyDrawingCache();
        }
    }

    /**
     * Detaching the adapter first lets the RecyclerView recycle its item views before they are
     * removed.
     */
    protected void releaseRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
        }
    }

    protected void releaseRelativeLayout(RelativeLayout relativeLayout) {
        if (relativeLayout != null) {
            relativeLayout.clearAnimation();
            relativeLayout.removeAllViews();
        }
    }

    /**
     * 释放资源
     */
    private void release() {
        // isRelease is set first, so any scan loop still running on the pool stops at its next
        // check. Then the lists are emptied and every view field is detached and nulled, which is
        // why the callbacks above check for null.
        try {
            isRelease = true;

            if (mList != null) {
                synchronized (mList) {
                    mList.clear();
                }
            }
            if (mSelectedList != null) {
                mSelectedList.clear();
            }
            markOKView = null;
            cleanFinishInfoTextView = null;

            releaseLinearLayout(markContentLayout);
            markContentLayout = null;

            releaseLinearLayout(cleanFinishPage);
            cleanFinishPage = null;

            releaseLinearLayout(adContainerLayout);
            adContainerLayout = null;

            releaseLinearLayout(selectInfoLinearLayout);
            selectInfoLinearLayout = null;
            selectInfoTextView = null;
            clearBtn = null;
            selectAllCheckBox = null;

            releaseRecyclerView(mRecyclerView);
            mRecyclerView = null;

            releaseImageView(topImgImageView);
            topImgImageView = null;
            topNameTextView = null;
            topUnitUpTextView = null;
            topUnitDownTextView = null;
            topInfoTextView = null;
            topBottomInfoTextView = null;

            releaseLinearLayout(topBottomInfoLinearLayout);
            topBottomInfoLinearLayout = null;

            if (adScrollView != null) {
                adScrollView.removeAllViews();
            }
            adScrollView = null;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Puts the finish page back to its state before the animation: the check mark is reset and
     * visible, and the ad area is hidden, ready for another run.
     */
    protected void resetFinishPage() {
        try {
            markOKView.resetData();
            markOKView.setVisibility(View.VISIBLE);
            adScrollView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Slides the check mark and its content 200dp upward over 600 ms using one shared animation.
     * When it ends, the mark is hidden, an interstitial is requested, and the scroll area is shown
     * holding a native ad or the feature page.
     */
    public void showAllFinishPage() {
        try {
            if (getContext() == null) {
                return;
            }
            TranslateAnimation mAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0f,
                    Animation.ABSOLUTE,
                    0f,
                    Animation.ABSOLUTE,
                    0f,
                    Animation.ABSOLUTE,
                    -AppUtils.dpToPx(getContext(), 200));
            mAnimation.setDuration(600);

            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Each view is checked because release() may have nulled it before the
                    // animation finished.
                    if (markOKView != null) {
                        markOKView.setVisibility(View.GONE);
                    }
                    showIntersAd();

                    if (adScrollView != null) {
                        adScrollView.setVisibility(View.VISIBLE);
                    }
                    if (adContainerLayout != null) {
                        showNativeAd(adContainerLayout);
                        adContainerLayout.setVisibility(View.VISIBLE);
                    }

                }


                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            // Both views start the same animation instance, so the end callback above runs once
            // for the shared animation.
            markOKView.startAnimation(mAnimation);
            markContentLayout.startAnimation(mAnimation);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Hides the caller's scan view, shows the finish page and starts the check-mark animation. The
     * end of that animation reaches markOKAnimEnd through markOkAnimListener.
     */
    public void showCleanFinishPage(View view) {
        try {
            if (getContext() == null) {
                return;
            }
            view.setVisibility(View.GONE);
            cleanFinishPage.setVisibility(View.VISIBLE);

            markOKView.startAnim();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * 显示插屏广告
     */
    public void showIntersAd() {
        // Routes to showAd with no container, because an interstitial is not placed in a layout.
        showAd(AD_TYPE_INTERS, null);
    }

    /**
     * 显示原生广告
     */
    public void showNativeAd(LinearLayout adContainerLayout) {
        // Fills the given container with a native ad or, failing that, with the feature page.
        showAd(AD_TYPE_NATIVE, adContainerLayout);
    }

    /**
     * 显示广告
     *
     * @param type              广告类型
     * @param adContainerLayout 广告容器
     */
    private void showAd(int type, LinearLayout adContainerLayout) {
        // Does nothing without an ad manager. For native ads it places the first loaded ad or
        // falls back to fillFunctionPage. For interstitials it shows the ad if it is ready, or
        // else asks the manager to show it once loading completes.
        try {
            if (mAdManager == null) {
                return;
            }
            switch (type) {
                case AD_TYPE_NATIVE:

                    if (adContainerLayout != null) {
                        // The container is emptied first, so repeated calls replace its content
                        // instead of stacking views.
                        adContainerLayout.removeAllViews();
                        List<PANativeAd> list = mAdManager.getNativeAds();
                        if (list != null && list.size() != 0) {

                            PANativeAd nativeAd = list.get(0);
                            if (nativeAd != null) {
                                // An ad object in the list is not enough; the manager must also
                                // report the native ad as loaded, or the feature page is shown
                                // instead.
                                if (mAdManager.isNativeAdLoaded()) {
                                    adContainerLayout.addView(nativeAd);
                                } else {
                                    fillFunctionPage(adContainerLayout);
                                }
                            }

                        } else {
                            fillFunctionPage(adContainerLayout);
                        }
                    }

                    break;
                case AD_TYPE_INTERS:

                    com.online.sdk.api.NativeAdLoader ad = mAdManager.getBannerAd();
                    if (ad == null) {
                        return;
                    }
                    boolean isReady = ad.isAdReady();
                    if (isReady) {
                        ad.showAd();
                    } else {
                        mAdManager.setShowInterstitialOnLoad(true);
                    }
                    break;

            }

        } catch (Exception e) {
            // Unlike the rest of the class, failures here are printed to the stack trace rather
            // than sent to AppLog.
            e.printStackTrace();
        }
    }

    /**
     * Shows the first native ad from a caller-supplied manager instead of this fragment's own
     * manager.
     */
    public void showSubNativeAd(LinearLayout adContainerLayout,NativeAdManager adManager){
        if (adContainerLayout != null) {
            try {
                        List<PANativeAd> list = adManager.getNativeAds();
                        if (list != null && list.size() != 0) {

                            PANativeAd ad = list.get(0);
                            if(ad != null){
                                // The ad is removed from this container first. If it is already a
                                // child here, re-adding it then does not fail because it already
                                // has a parent.
                                adContainerLayout.removeView(ad);
                                adContainerLayout.addView(ad);
                            }

                        }
                    }catch (Exception e){
                AppLog.logException(e);
            }

            }
    }

    /**
     * Animates a background color from start through midBgColor to end over time milliseconds,
     * with ArgbEvaluator blending each channel. A running animator is ended first, which jumps it
     * to its final color, and then it is replaced.
     */
    protected void changeBgColor(int start, final int end, int time, final View... views) {
        try {
            if (valueAnimator != null) {
                valueAnimator.end();
            }
            // The three stops split the animation evenly, so midBgColor is reached halfway
            // through.
            valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), start, midBgColor, end);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        if (valueAnimator == null) {
                            return;
                        }
                        int curColor = (int) animation.getAnimatedValue();

                        if (views == null || views.length == 0) {
                            // With no views to paint, the animator stops itself and clears the
                            // field. The null check above then ignores any callback still pending.
                            valueAnimator.end();
                            valueAnimator = null;
                            return;
                        }
                        for (View v : views) {
                            v.setBackgroundColor(curColor);
                        }

                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
            });

            valueAnimator.setDuration(time);
            valueAnimator.start();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Middle stop of every changeBgColor animation.
     */
    private int midBgColor = 0xFFffa500;
    private MarkOKView markOKView;
    /**
     * 清理或者杀死进程完成后显示的界面
     */
    private LinearLayout cleanFinishPage;
    private LinearLayout adContainerLayout;
    private LinearLayout markContentLayout;
    protected TextView cleanFinishInfoTextView, selectInfoTextView, clearBtn;
    public int fromBgColor = 0xff009436;
    public int toBgColor = 0xffd82018;
    /**
     * Set by release() and read by the scan loops on the pool thread to stop early.
     */
    protected boolean isRelease;
    protected LinearLayout selectInfoLinearLayout;
    public LinearLayout topBottomInfoLinearLayout;

    protected CheckBox selectAllCheckBox;
    public ImageView topImgImageView;
    public TextView topNameTextView, topUnitUpTextView, topUnitDownTextView, topInfoTextView, topBottomInfoTextView;
    private RecyclerView mRecyclerView;
    private ScrollView adScrollView;
    private AnimationListener markOkAnimListener;


    /**
     * Selectors for showAd: native ads go into a container, interstitials are shown by the
     * manager.
     */
    private final int AD_TYPE_NATIVE = 1;
    private final int AD_TYPE_INTERS = 2;

    public ValueAnimator valueAnimator;

    private final int DEFAULT_TOTAL_NUM = 10;


    /**
     * Shared by the pool thread that fills it, the adapter that displays it and release() that
     * clears it. Writers lock on the list itself.
     */
    public List<AppInfoItem> mList;
    /**
     * Size of mList at the last initList; the upper bound for curCount.
     */
    private int mTotalCount;


    private PackageAdapter mAdapter;
    private ItemSelectListener mItemSelectListener;


    /**
     * Items currently checked. It is kept equal to the checked items in mList by the item listener
     * and the select-all click.
     */
    protected List<AppInfoItem> mSelectedList;
    /**
     * Final list size from the last readList.
     */
    protected int totalAppNum;

    /**
     * curTime is the summed count of the selected items, and totalTime is the same sum over every
     * loaded item. Select-all makes them equal.
     */
    protected int curTime;
    private int totalTime;

    /**
     * Created in initAd, and released and nulled in onDestroyView.
     */
    private NativeAdManager mAdManager;


}
