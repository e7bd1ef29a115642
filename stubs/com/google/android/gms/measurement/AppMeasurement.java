/*
 * Stand-in for Google's AppMeasurement (not rebuilt: a measurement service): one shared
 * instance a process.
 */
package com.google.android.gms.measurement;

import android.content.Context;

public class AppMeasurement {
    private static AppMeasurement instance;

    private AppMeasurement() {
    }

    public static synchronized AppMeasurement getInstance(Context context) {
        if (instance == null) {
            instance = new AppMeasurement();
        }
        return instance;
    }
}
