/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.c;

/** A rewarded video ad: a() tells loaded, a(String, c) loads, a(Context) destroys. */
public final class b {
    private RewardedVideoAdListener listener;

    public boolean a() {
        return false;
    }

    public void a(Context context) {
        listener = null;
    }

    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, c request) {
        final RewardedVideoAdListener target = listener;
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.a(NoFill.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
