/*
 * Receives AdMob events for one native ad offer and passes clicks and impressions to the listener
 * inherited from AdListenerHolder, when one is set. It logs each event with the offer. A load
 * failure calls AdLoader.onRequestFinished with the loader and pool, the same call
 * NativeAdLoadListener makes after a load.
 */
package com.online.sdk.balinter;

import com.online.sdk.ad2.AdOffer;

/** Events of one AdMob native ad: a click and a show go to the listener, a failure ends the request. */
final class NativeAdEventForwarder extends AdListenerHolder {
    final AdLoader manager;
    final AdPoolManager callback;
    final AdOffer adInfo;

    NativeAdEventForwarder(AdLoader adLoader, AdPoolManager pool, AdOffer offer) {
        manager = adLoader;
        callback = pool;
        adInfo = offer;
    }

    @Override
    public void onAdClicked() {
        // The listener may be unset, so each forward is guarded while the log line still runs.
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
        AdLoader.logDebug(adInfo, "ADmob NativeAd onAdClicked");
    }

    @Override
    public void onAdImpression() {
        if (listener != null) {
            listener.onAdShowed(adInfo);
        }
        AdLoader.logDebug(adInfo, "ADmob NativeAd onAdImpression");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLoader.onRequestFinished(manager, callback);
        AdLoader.logDebug(adInfo, "ADmob NativeAd onAdFailedToLoad, errorCode=" + errorCode);
    }
}
