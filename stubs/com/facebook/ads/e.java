/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

import android.content.Context;

/** An interstitial ad: a() loads, b() destroys, c() tells loaded, d() shows. */
public class e implements Ad {
    private InterstitialAdListener listener;

    public e(Context context, String placementId) {
    }

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        final InterstitialAdListener target = listener;
        AdError.answer(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(e.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void b() {
        listener = null;
    }

    public boolean c() {
        return false;
    }

    public void d() {
    }
}
