package com.google.firebase.analytics.connector;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connector backed by {@link AppMeasurement}. A single instance is created lazily and shared.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {

    private final AppMeasurement appMeasurement;

    final Map<String, Object> a;

    private static volatile AnalyticsConnector instance;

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
    public static AnalyticsConnector getInstance(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());

        // instance is volatile, so the unlocked read sees a fully built instance. The second check inside
        // the lock stops two racing callers from each creating one.
        if (instance == null) {
            synchronized (AnalyticsConnector.class) {
                if (instance == null) {
                    // Only the first caller's context is used. Later calls return this instance
                    // whatever context they pass.
                    instance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context));
                }
            }
        }
        return instance;
    }

    private AnalyticsConnectorImpl(AppMeasurement measurement) {
        Preconditions.checkNotNull(measurement);
        this.appMeasurement = measurement;
        this.a = new ConcurrentHashMap<>();
    }

}
