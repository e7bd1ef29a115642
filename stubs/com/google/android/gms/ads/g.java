/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial ad: a(String) sets the unit id, a(c) loads, a() tells loaded, b() shows. */
public final class g {
    private AdListener listener;
    private String adUnitId;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(c request) {
        NoFill.answer(listener);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
