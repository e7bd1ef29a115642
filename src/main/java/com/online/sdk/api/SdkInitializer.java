/*
 * Static entry points: one stores the key under admob_app_key and initializes the Google Mobile
 * Ads SDK with it, and the other hands the key and URL to a NativeConfigSaver run on TaskExecutor.
 */
package com.online.sdk.api;

import android.content.Context;

import com.online.sdk.balinter.NativeConfigSaver;
import com.online.sdk.balinter.SdkPlaceholder;
import com.online.sdk.balinter.SharedPrefsStore;
import com.online.sdk.balinter.TaskExecutor;

public class SdkInitializer {
    public static void init(Context context, String apiKey) {
        new SdkPlaceholder();
        SharedPrefsStore.putString(context, "admob_app_key", apiKey);
        com.google.android.gms.ads.MobileAds.initialize(context, apiKey);
    }


    public static void init(Context context, String apiKey, String apiUrl) {
        SdkPlaceholder mgr = new SdkPlaceholder();
        TaskExecutor.execute(new NativeConfigSaver(mgr, context, apiKey, apiUrl));
    }
}
