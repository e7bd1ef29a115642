/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

import android.content.Context;

/** A rewarded video ad: a() loads, b() destroys, c() tells loaded. */
public class j implements Ad {
    private k listener;

    public j(Context context, String placementId) {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        final k target = listener;
        AdError.answer(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.a(j.this, AdError.NO_FILL);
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
}
