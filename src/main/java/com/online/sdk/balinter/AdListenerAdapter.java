/*
 * Receives Facebook interstitial callbacks, each of which has an empty body here.
 */
package com.online.sdk.balinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/** Facebook interstitial events, with the SDK listener they are passed on to. */
public class AdListenerAdapter implements InterstitialAdListener {
    /**
     * Public and settable through setListener, so subclasses overriding the callbacks can reach
     * the SDK listener.
     */
    public AdEventListener listener;

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
