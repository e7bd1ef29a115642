package com.online.sdk.balinter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The SDK's process-wide parts: the install receiver that credits clicked offers, and the
 * handler that takes the SDK's events (message 120 with {ad name, event id}).
 */
public final class SdkCore {
    private static SdkCore instance;
    private final Context context;
    private boolean receiverRegistered;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 120 && msg.obj instanceof String[]) {
                String[] event = (String[]) msg.obj;
                Logger.logDebug("event " + event[1] + " for " + event[0]);
            }
        }
    };

    private SdkCore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkCore getInstance(Context context) {
        if (instance == null) {
            instance = new SdkCore(context);
        }
        return instance;
    }

    /** Registers, once, the receiver that logs the install of an app whose offer was clicked. */
    public synchronized void checkReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null) {
                    ClickTable.reportInstalledClick(c, intent.getData().getSchemeSpecificPart());
                }
            }
        }, filter);
        receiverRegistered = true;
    }
}
