/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

/** A native ad's video controller. */
public abstract class j {
    public abstract void a(a_2 callbacks);

    /** Whether the ad has a video. */
    public abstract boolean b();

    public abstract static class a_2 {
        public void d() {
        }
    }
}
