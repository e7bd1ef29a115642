/*
 * Writes the SDK's debug and error messages to logcat under one tag; isDebug asks whether that tag
 * is loggable at debug level.
 */
package com.online.sdk.balinter;

import android.util.Log;

/** The SDK's log. */
public final class Logger {
    private static final String TAG = "OnlineSdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
