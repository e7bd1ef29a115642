/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

/** An ad request; a_2 builds it. */
public final class c {
    public static final class a_2 {
        public c a() {
            return new c();
        }
    }
}
