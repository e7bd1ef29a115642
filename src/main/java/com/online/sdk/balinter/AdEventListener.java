/*
 * Base class for ad event callbacks. Every method is an empty no-op, so a subclass overrides only
 * the events it cares about.
 */
package com.online.sdk.balinter;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

import java.util.List;

public class AdEventListener {

    public void onAdLoaded() {

    }

    public void onAdClicked(AdOffer adOffer) {

    }

    public void onAdsLoaded(List<AdHolder> ads) {

    }

    public void onAdClosed() {

    }

    public void onAdShowed(AdOffer adOffer) {

    }

    public void onAdImpression() {

    }

    public void onAdFailed() {

    }

}
