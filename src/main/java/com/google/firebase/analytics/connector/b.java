package com.google.firebase.analytics.connector;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.common.internal.z;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connector backed by {@link AppMeasurement}. A single instance is created lazily and shared.
 */
public class b implements a_2 {

    private final AppMeasurement b;

    final Map<String, Object> a;

    private static volatile a_2 c;

    /**
     * Returns the shared instance, creating it on first use.
     */
    @RequiresPermission(
            allOf = {
                    "android.permission.INTERNET",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.WAKE_LOCK"
            }
    )
    public static a_2 a(Context context) {
        z.a(context);
        z.a(context.getApplicationContext());

        // c is volatile, so the unlocked read sees a fully built instance. The second check inside
        // the lock stops two racing callers from each creating one.
        if (c == null) {
            synchronized (a_2.class) {
                if (c == null) {
                    // Only the first caller's context is used. Later calls return this instance
                    // whatever context they pass.
                    c = new b(AppMeasurement.getInstance(context));
                }
            }
        }
        return c;
    }

    private b(AppMeasurement measurement) {
        z.a(measurement);
        this.b = measurement;
        this.a = new ConcurrentHashMap<>();
    }

}
