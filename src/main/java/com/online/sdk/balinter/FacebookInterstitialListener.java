/*
 * Receives Facebook interstitial events for one ad offer and turns them into pool updates and app
 * callbacks. On a successful load it wraps the ad in an AdHolder, caches it in the loader's
 * adCache under the offer's unique key, and hands it to the pool manager. On either load or error
 * it tells AdLoader that the request is finished. Click, display and dismiss events go to the
 * listener inherited from AdListenerAdapter when one is set, and each event is logged with the
 * offer.
 */
package com.online.sdk.balinter;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class FacebookInterstitialListener extends AdListenerAdapter {
    final AdLoader owner;
    final AdOffer placement;
    final AdPoolManager callback;
    final com.facebook.ads.InterstitialAd facebookAd;

    FacebookInterstitialListener(AdLoader adLoader, AdOffer adPlacement, AdPoolManager adCallback,
                                 com.facebook.ads.InterstitialAd facebookInterstitialAd) {
        owner = adLoader;
        placement = adPlacement;
        callback = adCallback;
        facebookAd = facebookInterstitialAd;
    }

    @Override
    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        AdHolder cachedAdHolder = new AdHolder(facebookAd, placement);
        // The holder keeps a reference to this listener as its extra.
        cachedAdHolder.setExtra(this);

        if (placement != null) {
            owner.adCache.put(placement.getUniqueKey(), cachedAdHolder);
        }
        if (callback != null) {
            callback.addAd(cachedAdHolder);
            // Records the offer's title as used once the ad has entered the pool.
            callback.addUsedKey(placement.getTitle());
        }
        AdLoader.onRequestFinished(owner, callback);
        AdLoader.logDebug(placement, "Facebook InterstitialAd onAdLoaded");
    }

    @Override
    public final void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        // An error ends the request just as a load does, but nothing is cached or pooled.
        AdLoader.onRequestFinished(owner, callback);
        AdLoader.logDebug(placement, "Facebook InterstitialAd onError, errorCode=" +
                adError.getErrorCode());
    }

    @Override
    public final void onAdClicked(com.facebook.ads.Ad ad) {
        if (listener != null) {
            listener.onAdClicked(placement);
        }
        AdLoader.logDebug(placement, "Facebook InterstitialAd onAdClicked");
    }

    @Override
    public final void onLoggingImpression(com.facebook.ads.Ad ad) {
        AdLoader.logDebug(placement, "Facebook InterstitialAd onLoggingImpression");
    }

    @Override
    public final void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        if (listener != null) {
            listener.onAdShowed(placement);
        }
        AdLoader.logDebug(placement, "Facebook InterstitialAd onInterstitialDisplayed");
    }

    @Override
    public final void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader.logDebug(placement, "Facebook InterstitialAd onInterstitialDismissed");
    }
}
