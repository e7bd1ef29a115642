package com.telbevex.boostmaster.pro.utils;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeFormatter {

    /** How long ago the time (ms) was, such as "5 minutes ago", in the device's language. */
    public static String getTimeAgo(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
