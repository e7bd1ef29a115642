/*
 * Stand-in for the HelloDaemon library's DaemonEnv (not served by any registry here): it starts
 * the app's work service. The library's keep-alive watchdog and its wake-up interval are not
 * rebuilt.
 */
package com.xdandroid.hellodaemon;

import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {
    static Context sApp;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass,
                                  Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
    }

    public static void startServiceMayBind(Class<? extends android.app.Service> serviceClass) {
        if (sApp == null) {
            return;
        }
        sApp.startService(new Intent(sApp, serviceClass));
    }
}
