/*
 * When run, writes the app key and server address to the SDK settings, and records the current
 * time as the first launch time.
 */
package com.online.sdk.balinter;

import android.content.Context;

/** Stores the SDK's app key and server address, and the time of its first start. */
public final class NativeConfigSaver implements Runnable {
    private final Context context;
    private final String apiKey;
    private final String apiUrl;

    public NativeConfigSaver(SdkPlaceholder placeholder, Context context, String apiKey, String apiUrl) {
        // Holding the application context keeps the task from holding an activity.
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        this.apiUrl = apiUrl;
    }

    @Override
    public void run() {
        SharedPrefsStore.putString(context, "api_key", apiKey);
        SharedPrefsStore.putString(context, TaskExecutor.KEY_SERVER_URL, apiUrl);
        // The time is written only when AdPrefs reports zero, so a later run does not overwrite a
        // time it reports as set.
        if (AdPrefs.getFirstLaunchTime(context) == 0L) {
            SharedPrefsStore.putLong(context, "first_launch_time", System.currentTimeMillis());
        }
    }
}
