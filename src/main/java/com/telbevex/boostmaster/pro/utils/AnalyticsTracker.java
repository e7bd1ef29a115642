package com.telbevex.boostmaster.pro.utils;

import android.content.Context;

/** Records the app's usage events in its log; no analytics service is joined. */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logEvent(String event) {
        AppLog.logInfo("event: " + event);
    }

    public void logClickValue(String value) {
        AppLog.logInfo("ad click: " + value);
    }
}
