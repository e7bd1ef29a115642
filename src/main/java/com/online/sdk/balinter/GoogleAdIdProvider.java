/*
 * Reads the Google advertising ID from preferences. When none is stored, it fetches the ID in the
 * background so that a later call finds it.
 */
package com.online.sdk.balinter;

import android.content.Context;

public final class GoogleAdIdProvider {

    public static String getGpAdId(Context context) {
        String gpAdId = "";
        try {
            gpAdId = SharedPrefsStore.getString(context, "gp_adid", "");
            // The first call returns an empty string while the fetch runs. Each call made before
            // the ID is stored starts another thread.
            if (gpAdId.equals("")) {
                new Thread(new AdIdFetchTask(context)).start();
            }
        } catch (Exception ex) {
            Logger.logDebug("get gp_ad_id failed");
        }
        return gpAdId;
    }

    public static String fetchGpAdId(Context context) {
        String gpAdId;
        try {
            gpAdId = GoogleServiceConnector.getInfo(context).key;
            SharedPrefsStore.putString(context, "gp_adid", gpAdId);
        } catch (Exception e) {
            Logger.logDebug("Gp connect failed");
            // On failure nothing is stored, so the next getGpAdId call tries again.
            gpAdId = "";
        }
        return gpAdId;
    }
}
