/*
 * Connects Facebook native ad callbacks to the ad loader and pool. There is no request index
 * check. A load caches the ad under the offer's unique key, adds it to any attached pool with its
 * title as a used key, and then finishes the request. An error only finishes the request, and
 * clicks go to the attached listener.
 */
package com.online.sdk.balinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class FacebookNativeListener extends NativeAdListenerAdapter {
    final AdLoader manager;
    final AdOffer adInfo;
    final AdPoolManager callback;
    final NativeAd nativeAd;

    FacebookNativeListener(AdLoader adLoader, AdOffer adOffer, AdPoolManager adPoolManager, NativeAd nativeAd) {
        this.manager = adLoader;
        this.adInfo = adOffer;
        this.callback = adPoolManager;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        try {
            AdHolder adHolder = new AdHolder(this.nativeAd, this.adInfo);
            adHolder.setExtra(this);
            if (this.adInfo != null) {
                // The native ad is cached on the loader whether or not a pool is waiting for it.
                this.manager.adCache.put(this.adInfo.getUniqueKey(), adHolder);
            }
            if (this.callback != null) {
                this.callback.addAd(adHolder);
                this.callback.addUsedKey(this.adInfo.getTitle());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Outside the try, so the pool advances even when building or storing the holder failed.
        AdLoader.onRequestFinished(this.manager, this.callback);
        AdLoader.logDebug(this.adInfo, "Facebook NativeAd onAdLoaded");
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // An error advances the pool the same way a load does, so the pool moves on to its next
        // request.
        AdLoader.onRequestFinished(this.manager, this.callback);
        AdLoader.logDebug(this.adInfo, "Facebook NativeAd onError,Error Msg " + adError.getErrorMessage() + ",Error Code " + adError.getErrorCode());
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (this.listener != null) {
            this.listener.onAdClicked(this.adInfo);
        }
        AdLoader.logDebug(this.adInfo, "Facebook NativeAd onAdClicked");
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdLoader.logDebug(this.adInfo, "Facebook NativeAd onLoggingImpression");
    }
}
