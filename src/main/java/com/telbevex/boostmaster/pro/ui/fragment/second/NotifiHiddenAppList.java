/*
 * Lists apps: the packages stored in IgnoreListStore come first and unchecked, followed by the
 * scanned apps that are not on that list, checked. onCreateView binds the views and creates the
 * backing list. It then starts a ThreadPool task that first adds the stored packages and then
 * scans apps through AppUtils.loadAppList, and finally attaches the adapter. Every app found on
 * the background thread is sent as an MSG_PROGRESS message to a main-looper handler, which appends
 * it to appManagerList and refreshes the adapter.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.content.res.Resources;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.data.IgnoreListStore;
import com.telbevex.boostmaster.pro.adapter.AppIgnoreAdapter;
import com.telbevex.boostmaster.pro.base.BaseMainFragment;
import com.telbevex.boostmaster.pro.listener.AppScanListener;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class NotifiHiddenAppList extends BaseMainFragment {

    private AppIgnoreAdapter adapter;
    private List<AppManager> appManagerList;
    private List<String> pnameList;
    /**
     * Sent with each found app; checkIngorePname uses the literal 10, which equals this value.
     */
    private final int MSG_PROGRESS = 10;

    /**
     * onCreateView also runs on the main thread, so messages posted by the scan are handled only
     * after it returns. By then initAdapter has set adapter, even though initAppList started
     * first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // The scan hands each app over here, so the adapter's list changes on this
                    // thread.
                    if (msg.obj != null) {
                        // A null obj only triggers a refresh.
                        appManagerList.add((AppManager) msg.obj);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @InjectView(R.id.rcv_notifi_hidden_applist)
    RecyclerView rcv_notifi_hidden_applist;
    @InjectView(R.id.ll_titlebar)
    LinearLayout ll_titlebar;
    @InjectView(R.id.titlebar_back)
    ImageView titlebar_back;
    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;

    /**
     * Runs on the pool thread before the scan. Each stored package is resolved with
     * refreshAppInfo, and packages it returns null for are skipped. Example: for the list [a, b],
     * with refreshAppInfo returning null for b, only a is added, unchecked.
     */
    private void checkIngorePname() {
        try {
            // pnameList stays set for onProgress, which filters the scan against it.
            pnameList = IgnoreListStore.getInstance(_mActivity).getIgnoreList();
            if (pnameList != null
                    && pnameList.size() > 0) {
                for (int i = 0; i < pnameList.size(); i++) {
                    AppManager appManager = null;
                    String pname = pnameList.get(i);
                    appManager = AppInfoManager.getInstance(_mActivity).refreshAppInfo(pname);
                    if (appManager != null) {
                        appManager.setCheck(false);
                        mHandler.obtainMessage(10, appManager).sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    private void initAdapter() {
        try {
            adapter = new AppIgnoreAdapter(_mActivity, R.layout.item_appmanager_notifi, appManagerList);
            rcv_notifi_hidden_applist.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
            rcv_notifi_hidden_applist.setLayoutManager(layoutManager);
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * checkIngorePname runs before loadAppList in the same task, and messages from one thread
     * reach the handler in order, so the stored packages stay ahead of the scanned apps in the
     * list.
     */
    private void initAppList() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                checkIngorePname();
                AppUtils.loadAppList(2, _mActivity, appManagerInterface);
            }
        };
        ThreadPool.getThreadPool().execute(runnable);
    }

    private void initView() {
        try {
            // appManagerList must exist before initAppList, because handled MSG_PROGRESS messages
            // append to it and the adapter is built on it.
            appManagerList = new ArrayList<AppManager>();
            ll_titlebar.setBackgroundColor(getResources().getColor(R.color.theme_blue_bgcolor));
            titlebar_title.setText(getString(R.string.setting));
        } catch (Resources.NotFoundException e) {
            AppLog.logException(e);
        }
    }


    @OnClick({R.id.titlebar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                _mActivity.onBackPressed();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_notifi_hidden_applist, container, false);
        ButterKnife.inject(this, view);
        initView();
        initAppList();
        initAdapter();
        return view;
    }

    /**
     * Called for each scanned app. With a non-empty ignore list, apps on it are dropped here
     * because checkIngorePname already added them, and the rest are marked checked. With no ignore
     * list, every app is sent with the check state it arrived with. Example: for ignore list [a]
     * and scanned apps a and c, the list becomes a unchecked, then c checked.
     */
    private AppScanListener appManagerInterface = new AppScanListener() {

        @Override
        public void onProgress(AppManager appManager) {
            try {
                if (pnameList != null
                        && pnameList.size() > 0) {
                    if (!pnameList.contains(appManager.getPname())) {
                        appManager.setCheck(true);
                        mHandler.obtainMessage(MSG_PROGRESS, appManager).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(MSG_PROGRESS, appManager).sendToTarget();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        @Override
        public void onFinish() {
        }
    };
}
