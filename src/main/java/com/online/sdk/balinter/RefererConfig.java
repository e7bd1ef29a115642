package com.online.sdk.balinter;

import android.content.Context;

/** Per-slot settings from the ad server's config. */
public final class RefererConfig {

    public static void setReferTime(Context context, int hours, String slotId) {
        SharedPrefsStore.putInt(context, slotId + "refer_time", hours);
    }

    public static void setReferLongTime(Context context, int hours, String slotId) {
        SharedPrefsStore.putInt(context, slotId + "refer_long_time", hours);
    }

    /** The slot's last server reply, compressed. */
    public static String getServerData(Context context, String slotId) {
        return SharedPrefsStore.getString(context, slotId + "ad_server_data", "");
    }

    /** How many ads a load gives (1 unless the server set another number). */
    public static int getShareLoadAdNum(Context context, String slotId) {
        return SharedPrefsStore.getInt(context, slotId + "share_load_ad_num", 1);
    }
}
