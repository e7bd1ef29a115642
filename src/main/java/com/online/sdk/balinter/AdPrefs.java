package com.online.sdk.balinter;

import android.content.Context;

/** Named SDK settings. */
public final class AdPrefs {

    /** The fallback network keys ("fb_..." or "am_...", comma-separated) for an ad type. */
    public static void setDefAdsData(Context context, int adType, String keys) {
        SharedPrefsStore.putString(context, "def_ads_data_" + adType, keys);
    }

    /** The packages a slot may show only ("pp_only"). */
    public static void setPpOnly(Context context, String slotId, String ppOnly) {
        SharedPrefsStore.putString(context, slotId + "pp_only", ppOnly);
    }

    public static String getPpOnly(Context context, String slotId) {
        return SharedPrefsStore.getString(context, slotId + "pp_only", "");
    }

    /** A stored user agent, or the platform's. */
    public static String getUserAgent(Context context) {
        return SharedPrefsStore.getString(context, "user_agent", System.getProperty("http.agent", ""));
    }

    /** A country code that replaces the SIM's while testing; empty when none is set. */
    public static String getDebugNa(Context context) {
        return SharedPrefsStore.getString(context, "debug_na", "");
    }

    /** When the SDK was first started (ms). */
    public static long getFirstLaunchTime(Context context) {
        return SharedPrefsStore.getLong(context, "first_launch_time", 0L);
    }
}
