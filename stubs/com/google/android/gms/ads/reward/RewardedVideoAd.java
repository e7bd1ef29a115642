/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.AdRequest;

/** A rewarded video ad. */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public boolean isLoaded() {
        return false;
    }

    public void destroy(Context context) {
        listener = null;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final RewardedVideoAdListener target = listener;
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRewardedVideoAdFailedToLoad(NoFill.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
