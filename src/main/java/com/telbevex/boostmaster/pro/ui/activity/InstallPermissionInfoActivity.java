/*
 * Detail screen that lists an app's dangerous permissions in a three-column grid, with the app's
 * label and icon, a link to its system settings and an ad slot. onCreate sets the layout first,
 * which injects the view fields. It then parses the Intent into permissionList before the adapter
 * is built, because the adapter receives the list when it is constructed. The toolbar arrow and
 * the back key both open MainActivity and finish this screen.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.adapter.PermissionAdapter;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class InstallPermissionInfoActivity extends BaseActivity {

    @InjectView(R.id.recycle_view_installpermission)
    RecyclerView recycle_view_installpermission;
    @InjectView(R.id.ll_install_permissioninfo)
    LinearLayout ll_install_permissioninfo;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_status)
    TextView tv_status;
    @InjectView(R.id.ll_adContainer)
    LinearLayout ll_adContainer;
    @InjectView(R.id.iv_app_icon)
    ImageView tv_appicon;
    @InjectView(R.id.iv_app_name)
    TextView iv_app_name;

    /**
     * Set from the Intent; the detail link opens this package's settings page.
     */
    private String pname;

    @OnClick({R.id.tv_install_detail})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_install_detail:
                AppUtils.openAppSettings(getApplicationContext(), pname);

                break;

            default:
                break;
        }

    }

    /**
     * Null until initIntent fills it, and still null if the extra is missing.
     */
    List<String> permissionList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_permission_info);
        toolbar.setTitle(getString(R.string.install_permission_title));
        tv_status.setVisibility(View.GONE);
        initIntent();
        initAdapter();
        initToolbarNav(toolbar, MainActivity.class);
        initAd();
    }

    /**
     * No handler is given to the ad manager here, so the showAd call in this method is the only
     * fill of the slot; with no loaded ad it shows the shortcut panel.
     */
    private void initAd() {
        mAdManager = new NativeAdManager(this);
        mAdManager.setScene(1);
        mAdManager.loadAd(2);
        showAd(ll_adContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Opens MainActivity and finishes, then the key still reaches super.
                onBack(MainActivity.class);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initAdapter() {
        PermissionAdapter permissionAdapter = new PermissionAdapter(mContext,
                permissionList);
        recycle_view_installpermission.setAdapter(permissionAdapter);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 3);

        recycle_view_installpermission.setLayoutManager(gridlayoutManager);
    }

    private void initIntent() {
        try {
            Intent intent = getIntent();
            String dangerousPermission = intent
                    .getStringExtra("dangerous_permission");
            pname = intent.getStringExtra("uninstall_pname");
            // indices into the permission name table, joined by "_"
            String[] split = dangerousPermission.split("_");
            // Each entry is an index into PERMISSION_NAME_IDS; e.g. "0_4" adds the strings for the
            // ids at positions 0 and 4. split never returns null, and an empty extra yields one
            // empty entry whose parseInt throws.
            if (split != null && split.length > 0) {
                permissionList = new ArrayList<String>();
                for (int i = 0; i < split.length; i++) {
                    String position = split[i];
                    int index = Integer.parseInt(position);
                    int id = Constants.PERMISSION_NAME_IDS[index];
                    String string = getString(id);
                    permissionList.add(string);
                }
            }

            String appLabel = AppUtils.getAppLabel(this, pname);
            iv_app_name.setText(appLabel);

            Bitmap appIcon = AppUtils.getAppIcon(this, pname);
            tv_appicon.setImageBitmap(appIcon);
        } catch (Exception e) {
            // A missing extra, a non-numeric entry or an out-of-range index ends parsing here;
            // entries added so far stay in the list, and the label and icon are left unset.
            AppLog.logException(e);
        }

    }

}
