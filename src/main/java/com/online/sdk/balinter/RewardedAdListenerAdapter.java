/*
 * Gives Facebook's rewarded video listener a do-nothing implementation of every callback, plus an
 * AdEventListener slot that setListener fills; a subclass that overrides a callback can read
 * listener.
 */
package com.online.sdk.balinter;

/**
 * Every callback is empty. setListener stores the listener, but no callback here forwards to it.
 */
public class RewardedAdListenerAdapter implements com.facebook.ads.RewardedVideoAdListener {
    /**
     * Public, so other code can read or replace it directly as well as through setListener.
     */
    public AdEventListener listener;

    public RewardedAdListenerAdapter() {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoClosed() {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
