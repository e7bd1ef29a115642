package com.telbevex.boostmaster.pro.service;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.telbevex.boostmaster.pro.data.ClipBoardManager;
import com.telbevex.boostmaster.pro.hardware.AppLockMonitor;
import com.telbevex.boostmaster.pro.hardware.FlashLight;
import com.telbevex.boostmaster.pro.hardware.StatusNotifier;
import com.telbevex.boostmaster.pro.model.ClipBoardData;
import com.telbevex.boostmaster.pro.receiver.AppEventReceiver;
import com.telbevex.boostmaster.pro.receiver.BatteryReceiver;
import com.telbevex.boostmaster.pro.receiver.ScreenReceiver;
import com.xdandroid.hellodaemon.AbsWorkService;

/**
 * The app's long-running work service, started by DaemonEnv from BaseApplication: it shows the
 * status notification, registers the receivers of screen, power and app events (the system
 * delivers these only to receivers registered at run time) and of the notification's flashlight
 * button, starts the app-lock monitor, and records the clipboard history.
 */
public class CleanService extends AbsWorkService {
    /** Set to stop the work at the next start command. */
    public static boolean shouldStopService;
    private boolean workRunning;
    private ClipboardManager clipboard;
    private final BroadcastReceiver[] receivers = {new ScreenReceiver(), new BatteryReceiver(), new AppEventReceiver(),
            new BroadcastReceiver() {
                /** The status notification's flashlight button before Android M. */
                @Override
                public void onReceive(Context context, Intent intent) {
                    FlashLight.getInstance(context).toggleFlash();
                }
            }};
    private String lastClip;

    /** Records each new text put on the clipboard. */
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    ClipData clip = clipboard.getPrimaryClip();
                    CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
                    if (TextUtils.isEmpty(text) || text.toString().equals(lastClip)) {
                        return;
                    }
                    lastClip = text.toString();
                    ClipBoardData data = new ClipBoardData();
                    data.setClipBoardContent(lastClip);
                    data.setClipBoardTime(System.currentTimeMillis());
                    ClipBoardManager.getInstance(getApplicationContext()).saveAsync(data);
                }
            };

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return shouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        workRunning = true;
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(clipListener);
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receivers[0], screen);
        registerReceiver(receivers[1], new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        for (IntentFilter filter : AppEventReceiver.filters()) {
            registerReceiver(receivers[2], filter);
        }
        registerReceiver(receivers[3], new IntentFilter("com.action.flashlight"));
        StatusNotifier.getInstance(this).show();
        AppLockMonitor.getInstance(this).start();
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        workRunning = false;
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(clipListener);
            for (BroadcastReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }
        }
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return workRunning;
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }
}
