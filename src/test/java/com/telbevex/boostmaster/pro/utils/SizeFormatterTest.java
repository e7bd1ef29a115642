package com.telbevex.boostmaster.pro.utils;

import static org.junit.Assert.assertEquals;

import com.telbevex.boostmaster.pro.bean.FormattedSize;

import org.junit.Test;

public class SizeFormatterTest {

    private static String text(FormattedSize size) {
        return size.value + size.unit;
    }

    @Test
    public void bytesTakeTheLargestUnitUnder1024() {
        assertEquals("0.0B", text(SizeFormatter.formatSize(0)));
        assertEquals("1023.0B", text(SizeFormatter.formatSize(1023)));
        assertEquals("1.5KB", text(SizeFormatter.formatSize(1536)));
        assertEquals("5.0MB", text(SizeFormatter.formatSize(5L * 1024 * 1024)));
        assertEquals("2.0GB", text(SizeFormatter.formatSize(2L * 1024 * 1024 * 1024)));
    }

    @Test
    public void theFlagKeepsTwoDecimalsRoundedHalfUp() {
        assertEquals("1.18MB", text(SizeFormatter.formatSize(1234567, true)));
        assertEquals("1.2MB", text(SizeFormatter.formatSize(1234567)));
        assertEquals(42.57f, SizeFormatter.roundToDecimals(42.5678f, 2), 0f);
    }
}
