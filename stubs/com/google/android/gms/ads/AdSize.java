/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

/** An ad size. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
