/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

import android.content.Context;

/** A rewarded video ad. */
public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final RewardedVideoAdListener target = listener;
        AdError.answer(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(RewardedVideoAd.this, AdError.NO_FILL);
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
}
