/*
 * Wraps android.util.Log under one tag, BoostMaster, so all of the app's messages can be filtered
 * together; error is a second name for logException.
 */
package com.telbevex.boostmaster.pro.utils;

import android.util.Log;

/** The app's log. It never throws. */
public class AppLog {
    private static final String TAG = "BoostMaster";

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(Throwable e) {
        logException(e);
    }

    public static void logError(String msg) {
        // String.valueOf logs a null message as the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logClassInfo(Class<?> cls, String msg) {
        Log.i(TAG, cls.getSimpleName() + ": " + msg);
    }
}
