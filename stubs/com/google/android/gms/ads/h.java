/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** The service's entry: a(context, appId) starts it, a(context) gives the rewarded video ad. */
public final class h {
    private h() {
    }

    public static void a(Context context, String applicationId) {
    }

    public static com.google.android.gms.ads.reward.b a(Context context) {
        return new com.google.android.gms.ads.reward.b();
    }
}
