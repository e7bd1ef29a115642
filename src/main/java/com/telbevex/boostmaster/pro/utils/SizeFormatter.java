package com.telbevex.boostmaster.pro.utils;

import com.telbevex.boostmaster.pro.bean.FormattedSize;

import java.math.BigDecimal;

/** Byte counts as a number and a unit: 1536 gives 1.5 and "KB". */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** One decimal place. */
    public static FormattedSize formatSize(long bytes) {
        return formatSize(bytes, false);
    }

    /** Two decimal places when twoDecimals is set, else one. Negative sizes count as 0. */
    public static FormattedSize formatSize(long bytes, boolean twoDecimals) {
        double value = Math.max(bytes, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        FormattedSize size = new FormattedSize();
        size.value = roundToDecimals((float) value, twoDecimals ? 2 : 1);
        size.unit = UNITS[unit];
        return size;
    }

    /** Rounds half up to the given number of decimal places. */
    public static float roundToDecimals(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
