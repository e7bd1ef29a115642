/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial ad. */
public final class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
