/*
 * Names the active network for reports as wifi, the mobile subtype name, or none.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /** "wifi", the mobile network's subtype name (such as "LTE"), or "none". */
    public static String getNetworkSubtype(Context context) {
        // Any failure, such as a null connectivity service, is logged and reported as none.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Any connected type other than Wi-Fi returns NetworkInfo's subtype name as it stands.
            return info.getSubtypeName();
        } catch (Exception e) {
            Logger.logError(e);
            return "none";
        }
    }
}
