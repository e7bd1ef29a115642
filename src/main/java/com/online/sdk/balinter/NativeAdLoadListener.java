/*
 * Receives a loaded AdMob unified native ad and wraps it with its offer in an AdHolder that
 * carries the listener holder as its extra. It stores that holder in the loader's adCache under
 * the offer's unique key and in the pool, along with the offer's title as a used key.
 */
package com.online.sdk.balinter;

import com.google.android.gms.ads.formats.OnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

/** Caches a loaded AdMob native ad in the pool and ends the request. */
final class NativeAdLoadListener implements OnUnifiedNativeAdLoadedListener {
    final AdLoader manager;
    final AdOffer adInfo;
    final AdListenerHolder holder;
    final AdPoolManager callback;

    NativeAdLoadListener(AdLoader adLoader, AdOffer offer, AdListenerHolder listenerHolder, AdPoolManager pool) {
        manager = adLoader;
        adInfo = offer;
        holder = listenerHolder;
        callback = pool;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        try {
            AdHolder adHolder = new AdHolder(nativeAd, adInfo);
            adHolder.setExtra(holder);
            if (adInfo != null) {
                manager.adCache.put(adInfo.getUniqueKey(), adHolder);
            }
            if (callback != null) {
                callback.addAd(adHolder);
                callback.addUsedKey(adInfo.getTitle());
            }
        } catch (Exception e) {
            // A failure while caching is only logged; the ad is then missing from the cache or the
            // pool.
            Logger.logError(e);
        }
        // Sits outside the try, so the request is finished even when caching throws.
        AdLoader.onRequestFinished(manager, callback);
        AdLoader.logDebug(adInfo, "ADmob NativeAd onUnifiedNativeAdLoaded");
    }
}
