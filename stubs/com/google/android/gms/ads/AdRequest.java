/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

/** An ad request, made by its Builder. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
