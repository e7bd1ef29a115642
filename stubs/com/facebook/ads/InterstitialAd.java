/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

import android.content.Context;

/** An interstitial ad. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        AdError.answer(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
