package com.online.sdk.api;

import com.online.sdk.ad.AdInfo;

/**
 * onAdImpression and onAdClosed default to doing nothing, so only the three abstract callbacks
 * must be implemented.
 */
public abstract class PANativeAdListener {

    /**
     * Called to indicate the native ad is loaded.
     */
    public abstract void onAdLoaded();

    /**
     * Called to indicate the native ad has been clicked.
     */
    public abstract void onAdClicked(AdInfo adInfo);

    /**
     * Called to indicate that there was an error loading ads.
     */
    public abstract void onAdFailed();

    /**
     * Called when an ad impression is logged.
     */
    public void onAdImpression() {

    }

    /**
     * Called when the ad has been closed.
     */
    public void onAdClosed() {

    }
}
