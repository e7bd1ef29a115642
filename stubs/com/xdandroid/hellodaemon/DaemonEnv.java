/*
 * Stand-in for the HelloDaemon library's DaemonEnv (not served by any registry here): it keeps
 * the app's work service class and starts it. The library's keep-alive watchdog is not rebuilt.
 */
package com.xdandroid.hellodaemon;

import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {
    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass,
                                  Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
        if (wakeUpInterval != null) {
            sWakeUpInterval = wakeUpInterval;
        }
    }

    public static void startServiceMayBind(Class<? extends android.app.Service> serviceClass) {
        if (sApp == null) {
            return;
        }
        sApp.startService(new Intent(sApp, serviceClass));
    }
}
