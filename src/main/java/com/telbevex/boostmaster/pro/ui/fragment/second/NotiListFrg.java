/*
 * Shows the notifications stored as NotifiHideInfo records and lets the user clear them with an
 * animation. onCreateView inflates and binds the views, then getNotiList loads the records on a
 * ThreadPool thread and posts MSG_SHOWLIST so that showList fills the adapter on the handler's
 * thread. Tapping btn_notilist sets isClickClean and starts deleteItem. deleteItem animates and
 * removes the first item every 200 ms through MSG_DELETEHIDE until the list is empty, then cancels
 * the notification, deletes every record and shows the finish page. isEnabled decides whether the
 * panel asking for notification access is shown, and onResume checks it again when the user comes
 * back.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.NotifiHideAdapter;
import com.telbevex.boostmaster.pro.base.BaseBackFragment;
import com.telbevex.boostmaster.pro.hardware.HiddenAppsNotification;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.model.NotifiHideInfo;
import com.telbevex.boostmaster.pro.ui.view.MToast;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.ThreadPool;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.List;

public class NotiListFrg extends BaseBackFragment {

    /**
     * Created in onCreate and given this fragment's handler; message 5000 on that handler shows
     * the app bar and the native ad in ad_linear.
     */
    private NativeAdManager adManager;
    private AppBarLayout appbarLayout;
    private LinearLayout ad_linear;
    /**
     * These six fields are package-private because NotiListFrg$$ViewInjector, in the same package,
     * assigns them directly.
     */
    @InjectView(R.id.ll_notifi_list)
    LinearLayout ll_notifi_list;
    @InjectView(R.id.ll_notifi_nono)
    LinearLayout ll_notifi_nono;
    @InjectView(R.id.ll_titlebar)
    LinearLayout ll_titlebar;
    @InjectView(R.id.titlebar_back)
    ImageView titlebar_back;
    @InjectView(R.id.titlebar_title)
    TextView titlebar_title;
    @InjectView(R.id.titlebar_rightBtn)
    TextView titlebar_rightBtn;
    /**
     * mHideList is replaced by each background load in getNotiList and is the list handed to
     * NotifiHideAdapter, so every removal from it is followed by notifyDataSetChanged.
     */
    private List<NotifiHideInfo> currentNotiList, mHideList;
    private NotifiHideAdapter adapter;
    /**
     * Root of the inflated layout; initView looks up its unbound views from here, so it must be
     * set before initView runs.
     */
    private View view;
    private RecyclerView rcv_include_notilist;
    private TextView tv_include_notilist;
    private CheckBox ckb_include_notilist;
    private TextView btn_notilist;
    private FrameLayout fl_notilist;
    private LinearLayout notifyLayout;
    private LinearLayout lin_act_noti_moni;
    private Button btn_noti_ok;
    private final int MSG_FINISH_PAGE = 100, MSG_DELETEHIDE = 11, MSG_SHOWLIST = 12;
    /**
     * isClickClean is set on the first clean tap and nothing here clears it, so from then on
     * onResume and onSupportVisible leave the panels and the list alone.
     */
    private boolean isChecked = false, isClickClean = false;
    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; showList and the delete rounds touch views from here. The outer catch logs any
     * failure so one bad message does not crash the page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 5000:
                        if (appbarLayout != null) {
                            appbarLayout.setVisibility(View.VISIBLE);
                        }
                        showSubNativeAd(ad_linear, adManager);
                        break;
                    case MSG_SHOWLIST:
                        showList();
                        break;
                    case MSG_FINISH_PAGE:
                        showAllFinishPage();
                        break;
                    case MSG_DELETEHIDE:
                        // If removing the item throws, the catch also skips deleteItem, which ends
                        // the cleaning loop.
                        try {
                            if (mHideList != null && mHideList.size() > 0) {
                                mHideList.remove(0);
                                adapter.notifyDataSetChanged();
                            }
                            deleteItem();
                        } catch (Exception e) {
                            AppLog.logException(e);
                        }
                        break;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    };

    // Animates the first item away, repeating until the list is empty, then clears everything
    private void deleteItem() {
        try {
            if (mHideList != null
                    && mHideList.size() > 0) {

                mHideList.get(0).setShowAnim(true);
                adapter.notifyDataSetChanged();
                // With three entries, rounds at 0, 200 and 400 ms each mark item 0, which is
                // removed 200 ms later, so the empty branch runs about 600 ms after the tap and
                // the finish page appears about 200 ms after that.
                handler.sendEmptyMessageDelayed(MSG_DELETEHIDE, 200);
            } else {
                // Also reached when mHideList is still null or empty at the tap, so cleaning then
                // clears the stored records straight away.
                HiddenAppsNotification.getInstance(_mActivity).cancelNotification();
                NotifiHideInfo.deleteAll(NotifiHideInfo.class);
                // Runs 200 ms later, matching the per-item delay; because it is posted to the
                // handler, removeCallbacksAndMessages in onDestroyView cancels this step too.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fl_notilist.setBackgroundColor(_mActivity.getResources().getColor(R.color.theme_blue_bgcolor));
                        showCleanFinishPage(notifyLayout);
                    }
                }, 200);
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Any exception from the ad manager is logged, so onCreate still completes.
     */
    private void initAdData() {
        try {
            adManager = new NativeAdManager(getContext());
            adManager.setHandler(handler);
            adManager.setScene(8);
            adManager.loadAd(8);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Builds a new adapter around mHideList each time showList runs, with item_noti as the row
     * layout and a LinearLayoutManager, which is vertical by default.
     */
    private void initAdapter() {
        try {
            adapter = new NotifiHideAdapter(_mActivity, R.layout.item_noti, mHideList);
            rcv_include_notilist.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
            rcv_include_notilist.setLayoutManager(layoutManager);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Needs ButterKnife.inject to have run first, since it styles ll_titlebar, titlebar_title and
     * titlebar_rightBtn. When access is not granted, only the prompt panel is made visible, and
     * notifyLayout keeps its layout visibility until onResume finds access granted.
     */
    private void initView() {
        try {
            rcv_include_notilist = (RecyclerView) view.findViewById(R.id.rcv_include_notilist);
            tv_include_notilist = (TextView) view.findViewById(R.id.tv_include_notilist);
            btn_notilist = (TextView) view.findViewById(R.id.btn_notilist);
            ckb_include_notilist = (CheckBox) view.findViewById(R.id.ckb_include_notilist);
            notifyLayout = (LinearLayout) view.findViewById(R.id.notify_layout);
            ad_linear = (LinearLayout) view.findViewById(R.id.ad_linear);
            appbarLayout = (AppBarLayout) view.findViewById(R.id.appbarLayout);
            fl_notilist = (FrameLayout) view.findViewById(R.id.fl_notilist);
            lin_act_noti_moni = (LinearLayout) view.findViewById(R.id.lin_act_noti_moni);
            btn_noti_ok = (Button) view.findViewById(R.id.btn_ok_act_noti_monitor);
            ll_titlebar.setBackgroundColor(getResources().getColor(R.color.theme_blue_bgcolor));
            titlebar_title.setText(getString(R.string.notification_organizer));
            titlebar_rightBtn.setVisibility(View.VISIBLE);
            titlebar_rightBtn.setText(getString(R.string.setting));
            if (isEnabled()) {
                lin_act_noti_moni.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.VISIBLE);
            } else {
                lin_act_noti_moni.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Reads the secure setting enabled_notification_listeners, a colon-separated list of flattened
     * component names, and returns true if any entry belongs to this app's package. Example: with
     * package p.b, the value "p.a/.S:p.b/.T" splits into two entries and the second one matches. A
     * null or empty value, entries that do not parse, or any exception give false.
     */
    private boolean isEnabled() {
        boolean isEnable = false;
        try {
            String pkgName = _mActivity.getPackageName();
            final String flat = Settings.Secure.getString(_mActivity.getContentResolver(),
                    "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");
                for (int i = 0; i < names.length; i++) {
                    final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName())) {
                            isEnable = true;
                            break;
                        }
                    }
                }
            }

            return isEnable;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return isEnable;
    }

    public static NotiListFrg newInstance() {
        Bundle args = new Bundle();
        NotiListFrg fragment = new NotiListFrg();
        fragment.setArguments(args);
        return fragment;
    }

    private void openNotificationAccess() {
        // Opens the system screen where the user grants notification access, then shows an MToast
        // with the given string; onResume picks up the granted access on return.
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        new MToast(_mActivity).showToast("guide_gesture.json");
    }

    private void setItemClickListener() {
        try {
            // Looks up the tapped row by position in mHideList, the same list the adapter was
            // built on, and launches that package with AppUtils.launchApp.
            adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    //自定义的点击
                    String pname = mHideList.get(position).getPname();
                    AppUtils.launchApp(_mActivity, pname);
                }
            });
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Does nothing when the list is empty, leaving the layout's panels as they are. Otherwise it
     * rebuilds the adapter, swaps the empty panel for the list, enables the green clean button and
     * formats notification_count with the size as a string, for example "3" for three entries.
     */
    private void showList() {
        try {
            if (mHideList.size() > 0) {
                initAdapter();
                ll_notifi_nono.setVisibility(View.GONE);
                ll_notifi_list.setVisibility(View.VISIBLE);
                btn_notilist.setVisibility(View.VISIBLE);
                btn_notilist.setClickable(true);
                btn_notilist.setBackgroundColor(getResources().getColor(R.color.green));
                tv_include_notilist.setText(getString(R.string.notification_count, mHideList.size() + ""));
                setItemClickListener();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * All NotifiHideInfo records are read on a ThreadPool thread and written to mHideList there;
     * showList only runs once MSG_SHOWLIST reaches the handler.
     */
    public void getNotiList() {
        try {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mHideList = NotifiHideInfo.listAll(NotifiHideInfo.class);
                    handler.sendEmptyMessage(MSG_SHOWLIST);
                }
            };
            ThreadPool.getThreadPool().execute(runnable);
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Schedules showAllFinishPage 500 ms later through MSG_FINISH_PAGE.
     */
    @Override
    public void markOKAnimEnd() {
        AppLog.logInfo("mark ok anim end");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_FINISH_PAGE, 500);
        }
    }

    @OnClick({R.id.titlebar_back, R.id.btn_notilist, R.id.titlebar_rightBtn, R.id.btn_ok_act_noti_monitor})
    public void onClick(View view) {
        try {
            // All four bound views share this method and are told apart by their id.
            switch (view.getId()) {
                case R.id.btn_ok_act_noti_monitor:
                    openNotificationAccess();
                    break;
                case R.id.titlebar_back:
                    _mActivity.onBackPressed();
                    break;
                case R.id.btn_notilist:
                    // Set before cleaning starts so a later onResume does not re-show the list
                    // panels, and a second tap does not start a second cleaning loop.
                    if (!isClickClean) {
                        isClickClean = true;
                        deleteItem();
                    }
                    break;
                case R.id.titlebar_rightBtn:
                    // Starts NotiListFrg's settings page, NotifiHiddenAppList, through the
                    // fragment transaction helper.
                    extraTransaction().start(new NotifiHiddenAppList());
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad loading starts here, before onCreateView has inflated any view.
        initAdData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Binding and initPubView must follow the inflate and come before initView, which uses
            // both the bound fields and this view field.
            view = inflater.inflate(R.layout.frg_notilist, null);
            ButterKnife.inject(this, view);
            super.initPubView(view);
            initView();
            getNotiList();
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Checked again on every resume, so coming back from the access settings hides the
            // prompt and shows notifyLayout.
            if (isEnabled()) {

                if (!isClickClean) {
                    lin_act_noti_moni.setVisibility(View.GONE);
                    notifyLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    @Override
    public void onDestroyView() {
        // A cleaning round still queued would run on the views that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        try {
            // Reloads whenever currentNotiList is null or empty, unless cleaning is walking the
            // list.
            if (!isClickClean && (currentNotiList == null
                    || currentNotiList.size() == 0)) {
                getNotiList();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }
}
