/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError extends b {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public AdError(int code, String message) {
        super(code, message);
    }

    public int getErrorCode() {
        return a();
    }

    public String getErrorMessage() {
        return b();
    }

    /** Runs the "no fill" answer on the main thread, as the service would. */
    static void answer(Runnable answer) {
        MAIN.post(answer);
    }
}
