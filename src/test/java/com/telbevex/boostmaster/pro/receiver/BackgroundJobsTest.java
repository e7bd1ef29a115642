/*
 * Robolectric tests of what the app does when system broadcasts arrive after launch. The setup
 * launches the app, which also starts its service, and then throws away the activity starts the
 * launch recorded. opened sends a broadcast, lets 300 ms pass and returns the activity start it
 * caused, asserting that there was one. The tests cover the ongoing status notification, the
 * torch, power, package added and removed, calls, SMS, connectivity, unlock, screen on and screen
 * off. Some tests also check preference and table changes and the screens that are opened.
 */
package com.telbevex.boostmaster.pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.data.AppInfoManager;
import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.model.ApplockInfo;
import com.telbevex.boostmaster.pro.ui.activity.BatteryActivity;
import com.telbevex.boostmaster.pro.ui.activity.InstallActivity;
import com.telbevex.boostmaster.pro.ui.activity.PhoneActivity;
import com.telbevex.boostmaster.pro.ui.activity.SmsActivity;
import com.telbevex.boostmaster.pro.ui.activity.TransparentActivity;
import com.telbevex.boostmaster.pro.ui.activity.UnLockActivity;
import com.telbevex.boostmaster.pro.ui.activity.UninstallActivity;
import com.telbevex.boostmaster.pro.ui.activity.WifiActivity;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AppLauncher.launch(app);
        // Each getNextStartedActivity call removes one recorded start. The empty loop drains them
        // all, so a test sees only the starts it caused itself.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the launch's own hand-overs are not what these tests look at
        }
    }

    private Intent opened(Intent broadcast) {
        app.sendBroadcast(broadcast);
        AppLauncher.idle(300);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The broadcast's action is the failure message, so a missing start names the event that
        // caused nothing.
        assertNotNull(broadcast.getAction(), next);
        return next;
    }

    @Test
    public void statusNotificationShowsTheBatteryTemperatureFromTheStart() {
        // The extra is in tenths of a degree: 365 must be shown as "36.5" followed by the unit
        // string.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 365));
        AppLauncher.idle(100);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification status = shadowOf(manager).getNotification(200001);
        assertTrue((status.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The notification's RemoteViews are inflated into a throwaway parent so the shown text
        // can be read.
        View shown = status.contentView.apply(app, new FrameLayout(app));
        assertEquals("36.5" + app.getString(R.string.setting_tempera_unit_select),
                ((TextView) shown.findViewById(R.id.tv_current_cpu)).getText().toString());

        // a hot battery turns the icon red, and cooling down brings the normal icon back
        for (int tenths : new int[]{420, 300}) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", tenths));
            AppLauncher.idle(100);
        }
        // Only the state after the second update, at 300, is checked: the icon must come from
        // ic_launcher again.
        shown = shadowOf(manager).getNotification(200001).contentView.apply(app, new FrameLayout(app));
        assertEquals(R.drawable.ic_launcher,
                shadowOf(((ImageView) shown.findViewById(R.id.iv_notifi_cpu)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Adds camera "0" with a flash unit and grants CAMERA, so torch calls succeed and can be read
     * back from the shadow manager.
     */
    private CameraManager cameraWithFlash() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return cameras;
    }

    @Test
    public void flashlightQuickActionTurnsTheTorchOn() {
        CameraManager cameras = cameraWithFlash();
        // setup runs create, start and resume, so the torch must be on when this line returns.
        Robolectric.buildActivity(TransparentActivity.class, new Intent().putExtra("from", 13)).setup();
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        // without the camera the screen asks; a denial closes it
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With CAMERA denied, the screen asks for it. The test answers with request code 1 and
        // PERMISSION_DENIED, and the screen must then finish.
        Activity asking = Robolectric.buildActivity(TransparentActivity.class, new Intent().putExtra("from", 13)).setup().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(asking.isFinishing());
    }

    @Test
    public void flashlightBroadcastOfOlderAndroidTogglesTheTorch() {
        CameraManager cameras = cameraWithFlash();
        // Each broadcast of this action flips the torch: the first turns it on, the second turns
        // it off.
        app.sendBroadcast(new Intent("com.action.flashlight"));
        AppLauncher.idle(100);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        app.sendBroadcast(new Intent("com.action.flashlight"));
        AppLauncher.idle(100);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void powerConnectedOpensTheBatteryScreen() {
        assertEquals(BatteryActivity.class.getName(),
                opened(new Intent(Intent.ACTION_POWER_CONNECTED)).getComponent().getClassName());
    }

    /**
     * Registers a package with only the given requested permissions and no launcher entry.
     */
    private void install(String pname, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pname;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pname;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAppJoinsTheTableAndItsPermissionsAreShown() {
        install("com.new.game", "android.permission.CAMERA", "android.permission.READ_SMS", "android.permission.INTERNET");
        Intent install = opened(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.game")));
        assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
        // Of the three permissions, INTERNET is the only ordinary one. The extra must equal the
        // fixed string "1_3" that the app builds from this set.
        assertEquals("1_3", install.getStringExtra("dangerous_permission"));
        // Extra time after the screen start, so the table insert has run before it is checked.
        AppLauncher.idle(500);
        assertTrue(AppInfoManager.getInstance(app).exists("com.new.game"));
    }

    @Test
    public void installedAppAskingForNoDangerousPermissionOpensNoPrompt() {
        // With only INTERNET requested, no screen is started, but the package is still added to
        // the table.
        install("com.plain.notes", "android.permission.INTERNET");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.plain.notes")));
        AppLauncher.idle(500);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(AppInfoManager.getInstance(app).exists("com.plain.notes"));
    }

    @Test
    public void removedAppOpensTheUninstallScreenWhileItsSettingIsOnAsItIsAtFirst() {
        Intent uninstall = opened(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.old.app")));
        assertEquals(UninstallActivity.class.getName(), uninstall.getComponent().getClassName());
        assertEquals("com.old.app", uninstall.getStringExtra("uninstall_pname"));

        // The uninstall screen is started for real. After 500 ms each of its three size rows and
        // the clean button must be visible, and the app must not have logged an exception.
        View screen = AppLauncher.start(uninstall).getWindow().getDecorView();
        AppLauncher.idle(500);
        for (int row : new int[]{R.id.ll_uninstall_item_app, R.id.ll_uninstall_item_ad, R.id.ll_uninstall_item_memory}) {
            TextView size = screen.findViewById(row).findViewById(R.id.tv_uninstall_item_size);
            AppLauncher.assertOnScreen(size);
            assertTrue(size.getText().toString().endsWith("M"));
        }
        AppLauncher.assertOnScreen(screen.findViewById(R.id.bt_uninstall_clean));
        AppLauncher.assertNothingThrown();

        // With the setting off, the same removal starts nothing.
        PrefsUtils.setBoolean(app, "share_uninstall_b", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.old.app")));
        AppLauncher.idle(300);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // storage granted only after the scan animation: the clean still runs to its finish page
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.bt_uninstall_clean).performClick();
        // The clean screen is started from the intent the button recorded. Permission is granted
        // only after 5 s, yet after 5 more seconds its result view must be on screen.
        Activity clean = AppLauncher.start(shadowOf(app).getNextStartedActivity());
        AppLauncher.idle(5000);
        AppLauncher.grantRequestedPermissions(app, clean);
        AppLauncher.idle(5000);
        AppLauncher.assertOnScreen(clean.findViewById(R.id.adScrollView));
    }

    @Test
    public void endedCallOpensThePhoneScreenWithTheNumber() {
        // The number comes only with the ringing state. The later idle broadcast carries none, so
        // the phone screen's number must be kept from the earlier event.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        Intent phone = opened(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertEquals(PhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("5550101", phone.getStringExtra("ph_num"));
    }

    @Test
    public void newSmsOpensTheSmsScreenWithSenderAndText() {
        // The PDU bytes are built from hex with the helper below and sent in "3gpp" format. The
        // screen must get the sender and body as extras.
        byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        Intent sms = opened(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        assertEquals(SmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("+31641600986", sms.getStringExtra("sms_name"));
        assertEquals("How are you?", sms.getStringExtra("sms_content"));
    }

    @Test
    public void networkChangeOpensTheWifiScreenButTheStateHeldAtRegistrationDoesNot() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A sticky broadcast is delivered and also kept by the system. Its first delivery must
        // open the Wi-Fi screen.
        app.sendStickyBroadcast(change);
        AppLauncher.idle(300);
        Intent wifiScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), wifiScreen.getComponent().getClassName());
        // traffic while the screen is away is not shown as one second's speed on return
        Activity wifi = AppLauncher.start(wifiScreen);
        AppLauncher.controller.pause();
        // 50 × 1024 × 1024 = 52,428,800 bytes are sent while the screen is paused. After resume,
        // the upload text must not show a speed in M.
        ShadowTrafficStats.setTotalTxBytes(50 * 1024 * 1024);
        AppLauncher.controller.resume();
        AppLauncher.idle(500);
        String upload = ((TextView) wifi.findViewById(R.id.tv_speedtx)).getText().toString();
        assertFalse(upload, upload.contains("M"));
        // the system holds the last network state and hands it to each receiver as it registers
        for (IntentFilter filter : AppEventReceiver.filters()) {
            // Registering fresh receivers replays the kept sticky broadcast to them, and this
            // replay must start no screen.
            app.registerReceiver(new AppEventReceiver(), filter);
        }
        AppLauncher.idle(300);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unlockOpensTheUnlockScreen() {
        // A user unlock must open the unlock screen.
        assertEquals(UnLockActivity.class.getName(),
                opened(new Intent(Intent.ACTION_USER_PRESENT)).getComponent().getClassName());
    }

    @Test
    public void tenthScreenOnWithinFourHoursRemindsToBoost() {
        // All four timestamps are set to the present time before the screen-on broadcasts are
        // sent.
        long now = System.currentTimeMillis();
        for (String key : new String[]{"open_screen_last_time", "clean_memory_last_time",
                "last_clear_rubbish_notifi_time", "last_clear_cpu_notifi_time"}) {
            PrefsUtils.setLong(app, key, now);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 9; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        }
        AppLauncher.idle(100);
        // One idle after nine broadcasts still gives a count of 9, so each broadcast is counted
        // once and none posts notification 101.
        assertEquals(9, PrefsUtils.getInt(app, "open_screen_count", 0));
        assertEquals(null, shadowOf(manager).getNotification(101));
        // The tenth screen-on posts notification 101 and resets the count to 0.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppLauncher.idle(100);
        assertNotNull(shadowOf(manager).getNotification(101));
        assertEquals(0, PrefsUtils.getInt(app, "open_screen_count", 0));
    }

    @Test
    public void screenOffLocksUnlockedAppsAgain() {
        ApplockInfo info = new ApplockInfo();
        info.setPackagename("com.chat.app");
        info.setLockState(true);
        // A row is saved with its lock flag true. After screen off, the lookup by package must
        // find the flag false.
        info.save();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppLauncher.idle(100);
        assertFalse(AppLockManager.getInstance(app).findByPackage("com.chat.app").isLockState());
    }

    /**
     * Each pair of hex digits becomes one byte, and an odd final digit is dropped because length /
     * 2 rounds down. The cast wraps values above 127: "F0" gives 240, which is stored as -16.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
