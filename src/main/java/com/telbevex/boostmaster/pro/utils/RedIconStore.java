/*
 * Sends a badge-count broadcast naming this app and its launcher activity.
 */
package com.telbevex.boostmaster.pro.utils;

import android.content.Context;
import android.content.Intent;

public class RedIconStore {

    /** Shows count on the launcher icon's badge, through the launchers' badge broadcast. */
    public static void setRedIconCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        // Launchers that do not listen for this action simply ignore it.
        context.sendBroadcast(intent);
    }
}
