/*
 * Connects Facebook banner callbacks to an ad pool request, with the same staleness rule as the
 * AdMob banner. A loaded view is always cached under the offer's unique key. Only when requestId
 * matches the pool's currentIndex and the pool is not exhausted is the view added, the request
 * finished and the title recorded. Errors advance the pool only for the current request, and
 * clicks are passed to the attached listener.
 */
package com.online.sdk.balinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class FacebookBannerListener extends NativeAdListenerAdapter {
    final AdLoader manager;
    final AdOffer adInfo;
    final AdPoolManager callback;
    /**
     * The pool index this banner belongs to; it must equal callback.currentIndex for its load or
     * error to count.
     */
    final int requestId;
    final AdView adView;

    FacebookBannerListener(AdLoader adLoader, AdOffer adOffer, AdPoolManager adPoolManager, int i, AdView adView) {
        this.manager = adLoader;
        this.adInfo = adOffer;
        this.callback = adPoolManager;
        this.requestId = i;
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        try {
            AdHolder adHolder = new AdHolder(this.adView, this.adInfo);
            adHolder.setExtra(this);
            if (this.adInfo != null) {
                // Cached before the staleness check, so a late load still refreshes the loader's
                // cache.
                this.manager.adCache.put(this.adInfo.getUniqueKey(), adHolder);
            }
            if (this.callback == null || this.requestId != this.callback.currentIndex || this.callback.exhausted) {
                AdLoader.logDebug(this.adInfo, "Facebook Banner onAdLoaded,Update Cache Data,But The Task Has Been Done.");
                return;
            }
            // Adding to the pool must come before onRequestFinished so the finished request sees
            // this ad.
            this.callback.addAd(adHolder);
            AdLoader.onRequestFinished(this.manager, this.callback);
            this.callback.addUsedKey(this.adInfo.getTitle());
            AdLoader.logDebug(this.adInfo, "Facebook Banner onAdLoaded");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        try {
            // Errors from a superseded or finished request are only logged and do not advance the
            // pool.
            if (this.callback == null || this.requestId != this.callback.currentIndex || this.callback.exhausted) {
                AdLoader.logDebug(this.adInfo, "Facebook Banner onAdFailedToLoad,The Task Has Been Done.");
                return;
            }
            AdLoader.onRequestFinished(this.manager, this.callback);
            AdLoader.logDebug(this.adInfo, "Facebook Banner onError,Error Msg:" + adError.getErrorMessage());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (this.listener != null) {
            this.listener.onAdClicked(this.adInfo);
            AdLoader.logDebug(this.adInfo, "Facebook Banner onAdClicked");
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdLoader.logDebug(this.adInfo, "Facebook Banner onLoggingImpression");
    }
}
