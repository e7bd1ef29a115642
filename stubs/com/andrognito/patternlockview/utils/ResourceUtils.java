/*
 * Stand-in for the PatternLockView library's ResourceUtils: resource lookups.
 */
package com.andrognito.patternlockview.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
