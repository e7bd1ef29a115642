/*
 * Splash screen that shows the app version, asks at runtime for any permissions still missing on
 * Android 6.0 and later, then opens MainActivity. With nothing to ask, MainActivity starts after
 * one second and the splash finishes; otherwise onRequestPermissionsResult decides. A refused
 * storage permission that the system will no longer prompt for opens a non-cancelable dialog
 * leading to the app's settings page, and returning from that page with request code 2 starts
 * MainActivity. onDestroy removes pending handler work so a delayed start cannot fire after the
 * screen is gone.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.InjectView;

import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

public class SplishActivity extends BaseActivity {
    @InjectView(R.id.tv_version)
    TextView tv_version;

    /**
     * A no-argument Handler uses the looper of the creating thread, the main thread here.
     */
    private Handler mHandler = new Handler();
    private int mAdType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splish);
            AppUtils.setTranslucentStatus(this, true);
            // For example, a version name of 1.2 is shown as V1.2.
            tv_version.setText("V" + AppUtils.getVersionName(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] ungrantedPermissions = AppUtils.getUngrantedPermissions(mContext);
                // A null or an empty array both mean nothing is missing, so the delayed start
                // runs.
                if (ungrantedPermissions != null && ungrantedPermissions.length > 0) {
                    // Request code 1 is the one onRequestPermissionsResult checks for.
                    ActivityCompat.requestPermissions(this, ungrantedPermissions, 1);
                } else {
                    delayOpenMainActivity();
                }
            } else {
                delayOpenMainActivity();
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    private void delayOpenMainActivity() {
        // The delay keeps the splash visible for 1000 ms; finish removes it so Back from
        // MainActivity does not return here.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                startActivity(MainActivity.class);
                finish();
            }
        }, 1000);
    }

    public void goToAppSetting() {
        Intent intent = new Intent();
        // The package: uri picks this app's details page in the system settings.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 2 is matched in onActivityResult, which ignores the result code, so
        // MainActivity opens whatever the user did there.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            startActivity(MainActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // boo records whether the settings dialog was opened; while it is true, starting
            // MainActivity is left to the dialog's buttons.
            boolean boo = false;
            for (int i = 0; i < permissions.length; i++) {
                boolean isAllow = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                String name = permissions[i];
                // After a denial, a false shouldShowRequestPermissionRationale usually means the
                // user chose not to be asked again. Only WRITE_EXTERNAL_STORAGE is then routed to
                // the dialog. For example, with camera denied and storage denied for good, the
                // dialog opens and MainActivity waits for a button.
                if (!isAllow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        if (name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            openPermissionDialog();
                            boo = true;
                        }
                    }
                }
                AppLog.debug(permissions[i] + " state is " + isAllow);
            }
            // Every other outcome, including denials that can be asked again, starts MainActivity
            // directly without finishing the splash.
            if (!boo) {
                startActivity(MainActivity.class);
            }
        }
    }

    public void openPermissionDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
            builder.setTitle(getString(R.string.stroageUnavailable));
            builder.setMessage(getString(R.string.stroageDescribe));
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    goToAppSetting();
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(MainActivity.class);
                }
            });
            AlertDialog dialog = builder.create();
            // Not cancelable, so the user must pick a button; cancel starts MainActivity, and the
            // positive button does so through onActivityResult.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every callback and message, including a pending delayed start.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
