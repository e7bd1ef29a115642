/*
 * Lists the stored APK files in two RecyclerViews, split by whether each APK's package is already
 * installed, and lets the user install marked not-installed ones or delete the files of marked
 * installed ones, where marked means isLocked() is true. onCreateView injects the views and calls
 * initView, which hands the stored records to checkMediaInfo. That method parses each APK on a
 * pool thread, fills installedAppList and uninstallAppList, then messages mHandler so initAdapter
 * builds both adapters on the main thread. Deletion goes through a confirmation panel in the
 * layout: the delete button fills it, tv_cancel hides it and tv_sure runs deleteAPKFile.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.MediaManager;
import com.telbevex.boostmaster.pro.adapter.AppSelectAdapter;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PackageFragment extends SupportFragment {

    @InjectView(R.id.ll_package_default)
    LinearLayout ll_package_default;

    @InjectView(R.id.ll_package_files)
    LinearLayout ll_package_files;
    @InjectView(R.id.rcv_uninstaller)
    RecyclerView rcv_uninstaller;
    @InjectView(R.id.rcv_notinstalled)
    RecyclerView rcv_notinstalled;
    @InjectView(R.id.bt_package_install)
    Button bt_package_install;
    @InjectView(R.id.bt_package_delete)
    Button bt_package_delete;
    @InjectView(R.id.tv_dialog_content)
    TextView tv_dialog_content;
    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;
    @InjectView(R.id.tv_sure)
    TextView tv_sure;
    @InjectView(R.id.ll_package_dialog)
    LinearLayout ll_package_dialog;
    private List<MediaInfo> mediaInfoList;
    private List<AppManager> installedAppList;   //已安装的列表
    private AppSelectAdapter installadapter;    //管理已安装的
    private List<AppManager> uninstallAppList;   //未安装的列表
    private AppSelectAdapter uninstalladapter;  //管理未安装的
    /**
     * Bound to the main looper so initAdapter, which touches the RecyclerViews, runs on the UI
     * thread even though the message comes from a pool thread. The message's what value is never
     * checked, and any message rebuilds both adapters.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initAdapter();
        }
    };

    private void checkMediaInfo(final List<MediaInfo> mediaInfoList) {
        // The try only guards handing the task to ThreadPool; the loop itself runs later on a pool
        // thread, outside this try.
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mediaInfoList.size(); i++) {
                        String Path = mediaInfoList.get(i).getPath(); //安装包路径
                        PackageInfo packageInfo = AppUtils.getArchiveInfo(_mActivity, Path); //获取包信息
                        // A record whose archive can't be parsed into a PackageInfo is removed
                        // from MediaManager and skipped, so initView won't read it on the next
                        // visit.
                        if (packageInfo == null) {
                            MediaManager.getInstance(_mActivity).deleteByPath(Path);
                        } else {
                            ApplicationInfo appinfo = packageInfo.applicationInfo; //获取安装包的信息
                            // Pointing both source dirs at the APK lets loadLabel read the label
                            // from the archive's own resources, which also works for a package
                            // that is not installed.
                            appinfo.sourceDir = Path;
                            appinfo.publicSourceDir = Path;
                            String pname = packageInfo.packageName;//包名
                            String name = appinfo.loadLabel(_mActivity.getPackageManager()).toString();
                            Bitmap icon = AppUtils.getAppIcon(_mActivity, pname);
                            AppManager mAPPMAnager = new AppManager();
                            mAPPMAnager.setName(name);
                            mAPPMAnager.setIcon(icon);
                            mAPPMAnager.setPname(pname);
                            mAPPMAnager.setPath(Path);
                            // Example: three records, one unreadable, one whose package is
                            // installed and one whose package is not; the first is deleted from
                            // storage, and each list gets one entry.
                            if(AppUtils.isInstalled(_mActivity,pname)){
                                installedAppList.add(mAPPMAnager);
                            }else{
                                uninstallAppList.add(mAPPMAnager);
                            }
                        }
                    }
                    // Sent once, after every record has been processed.
                    mHandler.sendEmptyMessage(10);
                }

            };
            ThreadPool.getThreadPool().execute(runnable);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void deleteAPKFile() {
        try {
            ll_package_dialog.setVisibility(View.GONE);
            // Walking from the end means remove(i) only shifts entries already visited; with three
            // entries, removing index 2 leaves indexes 0 and 1 where the loop still expects them.
            for (int i = installedAppList.size() - 1; i >= 0; i--) {
                AppManager mAPPManager = installedAppList.get(i);
                if (mAPPManager.isLocked()) {
                    String path = mAPPManager.getPath();
                    // An entry with an empty path leaves the list without any file being touched;
                    // the boolean from delete() is ignored, so the entry is removed whether or not
                    // the file went away.
                    if (!TextUtils.isEmpty(path)) {
                        File apkfile = new File(path);
                        apkfile.delete();
                    }
                    installedAppList.remove(i);
                    installadapter.notifyDataSetChanged();
                }
            }
            // The toast shows after the loop whether or not any entry was marked.
            Toast.makeText(_mActivity, getString(R.string.dialog_des_delete), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void initAdapter() {
        try {
            // Installed APKs go to rcv_uninstaller with the delete button, and not-installed ones
            // go to rcv_notinstalled with the install button. Each adapter is given the same list
            // object that deleteAPKFile and onClick later read.
            installadapter = new AppSelectAdapter(_mActivity, R.layout.item_appmanager, installedAppList);
            installadapter.setSecondButton(bt_package_delete);
            rcv_uninstaller.setAdapter(installadapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
            rcv_uninstaller.setLayoutManager(mLayoutManager);

            uninstalladapter = new AppSelectAdapter(_mActivity, R.layout.item_appmanager, uninstallAppList);
            uninstalladapter.setFirstButton(bt_package_install);
            rcv_notinstalled.setAdapter(uninstalladapter);
            LinearLayoutManager notInstalledLayoutManager = new LinearLayoutManager(_mActivity);
            rcv_notinstalled.setLayoutManager(notInstalledLayoutManager);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void initView() {
        try {
            // With no stored APK records, only the empty-state layout is shown and no scan
            // starts. Only the junk scan's APK records are read, not the other media it keeps.
            mediaInfoList = MediaManager.getInstance(_mActivity).findByType(Constants.mediaTypes[2]);
            // The two app lists are created only in this branch, so with no records they stay
            // null, which is why onClick and showDeleteDialog check for null.
            if (mediaInfoList != null && mediaInfoList.size() > 0) {
                ll_package_files.setVisibility(View.VISIBLE);
                ll_package_default.setVisibility(View.GONE);
                installedAppList = new ArrayList<AppManager>();
                uninstallAppList = new ArrayList<AppManager>();
                checkMediaInfo(mediaInfoList);
            } else {
                ll_package_files.setVisibility(View.GONE);
                ll_package_default.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void showDeleteDialog() {
        try {
            if (installedAppList != null && installedAppList.size() > 0) {
                // Builds a comma-joined string of marked names, and substring drops the trailing
                // comma, so "A,B," becomes "A,B".
                String name = "";
                for (int i = 0; i < installedAppList.size(); i++) {
                    AppManager mAPPManager = installedAppList.get(i);
                    if (mAPPManager.isLocked()) {
                        name = name + mAPPManager.getName() + ",";
                    }
                }
                // The dialog is a panel inside this fragment's layout, shown by visibility and not
                // as a separate window.
                ll_package_dialog.setVisibility(View.VISIBLE);
                tv_dialog_content.setText(getString(R.string.dialog_content_delete, name.substring(0, name.length() - 1)));
            }
        } catch (Exception e) {
            AppLog.logException(e);

        }
    }

    @OnClick({R.id.bt_package_install, R.id.bt_package_delete, R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.bt_package_install:
                    // Each marked not-installed entry gets its own installApk call, in list order.
                    if (uninstallAppList != null && uninstallAppList.size() > 0) {
                        for (int i = 0; i < uninstallAppList.size(); i++) {
                            AppManager mAPPManager = uninstallAppList.get(i);
                            if (mAPPManager.isLocked()) {
                                AppUtils.installApk(_mActivity, mAPPManager.getPath()); //安装要安装的apk
                            }
                        }
                    }
                    break;
                case R.id.bt_package_delete:
                    // Only fills and shows the confirmation panel; files are deleted after tv_sure
                    // is tapped.
                    showDeleteDialog();
                    break;
                case R.id.tv_cancel:
                    ll_package_dialog.setVisibility(View.GONE);
                    break;
                case R.id.tv_sure:
                    deleteAPKFile();
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_second_package, container, false);
        // Injection must come before initView, which reads the injected views.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

}
