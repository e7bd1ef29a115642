package com.telbevex.boostmaster.pro.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.telbevex.boostmaster.pro.hardware.FlashLight;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

/**
 * No layout: asks for camera permission and toggles the flashlight when started with a "from"
 * extra of 13.
 */
public class TransparentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance(mContext).logEvent("bm_noti_falshlight_click");
        checkPermission();
    }

    private void checkPermission() {
        try {
            if (!AppUtils.hasPermission(mContext, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(TransparentActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    private void checkOpenFlashLight(Intent intent) {
        int from = intent.getIntExtra("from", 0);
        if (from == 13) {
            // finish() only schedules the close, so the toggle on the next line still runs.
            finish();
            FlashLight.getInstance(mContext).toggleFlash();
        }
    }

    /**
     * Runs on every resume, including the one after the permission dialog closes, so a grant is
     * acted on without a result callback; a denial is answered in onRequestPermissionsResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.hasPermission(mContext, Manifest.permission.CAMERA)) {
            checkOpenFlashLight(getIntent());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial closes this layoutless screen, which would otherwise cover the one below.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }


}
