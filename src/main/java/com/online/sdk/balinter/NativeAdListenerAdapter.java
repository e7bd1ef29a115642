package com.online.sdk.balinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Facebook banner and native ad events, with the SDK listener they are passed on to. */
public class NativeAdListenerAdapter implements AdListener {
    public AdEventListener listener;

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
