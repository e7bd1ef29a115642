/*
 * Binds rows for a list of AppManager entries, where each row's checkbox toggles that app's locked
 * flag. convert fills the icon, name and checkbox from the entry, then calls bindAppInfo and
 * setupLockClick in that order. A click flips the entry's locked flag. It then adds the package as
 * a new ApplockInfo record or removes it through AppLockManager, saves the entry, and finally
 * tells the optional listener. The click handler and bindAppInfo both run containsPackage before
 * saving, so a package already in the locked list never gets a second record.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.listener.AppClickListener;
import com.telbevex.boostmaster.pro.model.AppManager;
import com.telbevex.boostmaster.pro.model.ApplockInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import java.util.List;

public class AppLockAdapter extends BaseQuickAdapter<AppManager, BaseViewHolder> {

    /**
     * Optional. When it is null, clicks still update and save state but notify no one.
     */
    private AppClickListener listener;

    private Context context;
    private List<AppManager> apps;

    public AppLockAdapter(Context context, int layoutResId, List<AppManager> data) {
        super(layoutResId, data);
        this.context = context;
        this.apps = data;
    }

    /**
     * Scans the list and compares each stored name to app.getPname() with equals. A null or empty
     * list gives false. Any exception, such as from a null element or a null app, is logged and
     * also gives false.
     */
    private boolean containsPackage(List<String> strings, AppManager app) {
        try {
            //判断集合中是否包含某包名
            if (strings != null && strings.size() > 0) {
                for (int i = 0; i < strings.size(); i++) {
                    if (strings.get(i).equals(app.getPname())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Runs on every bind. With no gesture password stored, packages in Constants.LOCK_GUIDE_PNAMES
     * show their guide text and are recorded as locked.
     */
    private void bindAppInfo(BaseViewHolder helper, AppManager app) {
        try {
            // The empty default makes a missing preference count the same as an empty password.
            String appLockPwd = PrefsUtils.getString(context, "applock_pwd_gesture", "");
            //密码为空，默认锁定
            if (TextUtils.isEmpty(appLockPwd)) {
                TextView tv_appSize = (TextView) helper.itemView.findViewById(R.id.tv_appSize);
                String packageName = app.getPname();
                // Packages outside the guide list hide the size view, so a reused row that last
                // showed a guide package does not keep its guide text.
                if (AppUtils.containsString(Constants.LOCK_GUIDE_PNAMES, packageName)) {
                    tv_appSize.setVisibility(View.VISIBLE);
                    tv_appSize.setText(app.getItem_guide_des());

                    ApplockInfo applockInfo = new ApplockInfo();
                    List<String> lockApps = AppLockManager.getInstance(context).listLockedPackages();
                    // This check runs on every bind, so without it each scroll past the row would
                    // save another record for the same package.
                    if (!containsPackage(lockApps, app)) {
                        lockApps.add(app.getPname());
                        applockInfo.setPackagename(app.getPname());
                        applockInfo.save();
                    }
                } else {
                    tv_appSize.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Sets a new listener on each bind, replacing the one the reused checkbox carried, so a click
     * always acts on the entry currently bound to that row.
     */
    private void setupLockClick(final AppManager appManager, final CheckBox cb_app) {
        cb_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ApplockInfo applockInfo = new ApplockInfo();
                    List<String> lockApps = AppLockManager.getInstance(context).listLockedPackages();
                    //当前应用已锁定，把其从加锁列表中去除
                    if (appManager.isLocked()) {
                        appManager.setLocked(false);
                        // Deletion is guarded by the contains check, so an entry flagged locked
                        // but with no stored record only has its flag cleared.
                        if (containsPackage(lockApps, appManager)) {
                            lockApps.remove(appManager.getPname());
                            AppLockManager.getInstance(context).deleteByPackage(appManager.getPname());
                        }
                    }
                    //当前应用未锁定，把其加入加锁列表
                    else {
                        appManager.setLocked(true);
                        if (!containsPackage(lockApps, appManager)) {
                            lockApps.add(appManager.getPname());
                            applockInfo.setPackagename(appManager.getPname());
                            applockInfo.save();
                        }
                    }
                    // The entry is saved after either branch, so its new locked flag is kept even
                    // when the package list needed no change.
                    appManager.save();
                    // This runs after the save, so the listener sees the updated locked value.
                    if (listener != null) {
                        listener.onClick(appManager);
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AppManager app) {
        // A null item leaves the reused row showing whatever was bound to it before.
        if (app != null) {
            try {
                helper.setImageBitmap(R.id.iv_icon, app.getIcon());
                helper.setText(R.id.tv_name, app.getName());
                final CheckBox cb_app = (CheckBox) helper.itemView.findViewById(R.id.cb_app);
                // The checkbox is set on every bind because rows are reused and would otherwise
                // keep the previous entry's state.
                if (app.isLocked()) {
                    cb_app.setChecked(true);
                } else {
                    cb_app.setChecked(false);
                }

                // An exception in any of these steps is logged and skips the remaining steps for
                // this row.
                bindAppInfo(helper, app);
                setupLockClick(app, cb_app);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }
}
