package com.online.sdk.balinter;

import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.a_2;
import com.facebook.ads.b;

/** Facebook interstitial events, with the SDK listener they are passed on to. */
public class AdListenerAdapter implements InterstitialAdListener {
    public AdEventListener listener;

    @Override
    public void onAdLoaded(a_2 ad) {
    }

    @Override
    public void onError(a_2 ad, b adError) {
    }

    @Override
    public void onAdClicked(a_2 ad) {
    }

    @Override
    public void onLoggingImpression(a_2 ad) {
    }

    @Override
    public void onInterstitialDisplayed(a_2 ad) {
    }

    @Override
    public void onInterstitialDismissed(a_2 ad) {
    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
