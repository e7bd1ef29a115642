/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
