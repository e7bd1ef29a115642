/*
 * Connects AdMob banner callbacks to an ad pool request. A loaded banner is always cached on the
 * loader under the offer's unique key. It is handed to the pool, and the request marked finished,
 * only while the listener's requestId still equals the pool's currentIndex and the pool is not
 * exhausted; otherwise the callback counts as stale and only logs. Opening the ad is reported to
 * the attached listener as a click.
 */
package com.online.sdk.balinter;

import com.google.android.gms.ads.AdView;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class AdmobBannerListener extends AdListenerHolder {
    final AdLoader manager;
    final AdView adView;
    final AdOffer adInfo;
    final AdPoolManager callback;
    /**
     * The pool index this banner was requested for, checked against callback.currentIndex to
     * detect stale callbacks.
     */
    final int requestId;

    AdmobBannerListener(AdLoader adLoader, AdView adView, AdOffer adOffer, AdPoolManager adPoolManager, int i) {
        this.manager = adLoader;
        this.adView = adView;
        this.adInfo = adOffer;
        this.callback = adPoolManager;
        this.requestId = i;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        if (this.listener != null) {
            this.listener.onAdClicked(this.adInfo);
            AdLoader.logDebug(this.adInfo, "ADmob Banner onAdOpened");
        }
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        try {
            // A failure from a stale or finished request does not advance the pool; only a failure
            // of the current request calls onRequestFinished.
            if (this.callback == null || this.requestId != this.callback.currentIndex || this.callback.exhausted) {
                AdLoader.logDebug(this.adInfo, "Admob Banner onAdFailedToLoad,The Task Has Been Done.");
                return;
            }
            AdLoader.onRequestFinished(this.manager, this.callback);
            AdLoader.logDebug(this.adInfo, "Admob Banner onAdFailedToLoad, errorCode=" + i);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public final void onAdLoaded() {
        try {
            AdHolder adHolder = new AdHolder(this.adView, this.adInfo);
            adHolder.setExtra(this);
            if (this.adInfo != null) {
                // Caching happens before the staleness check, so a banner that loads late is still
                // kept for later use.
                this.manager.adCache.put(this.adInfo.getUniqueKey(), adHolder);
            }
            if (this.callback == null || this.requestId != this.callback.currentIndex || this.callback.exhausted) {
                AdLoader.logDebug(this.adInfo, "Admob Banner onAdLoaded,Update Cache Data,But The Task Has Been Done.");
                return;
            }
            // The ad is added before onRequestFinished runs, and the offer's title is recorded as
            // a used key after it.
            this.callback.addAd(adHolder);
            AdLoader.onRequestFinished(this.manager, this.callback);
            this.callback.addUsedKey(this.adInfo.getTitle());
            AdLoader.logDebug(this.adInfo, "Admob Banner onAdLoaded");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        AdLoader.logDebug(this.adInfo, "ADmob Banner onAdClosed");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdLoader.logDebug(this.adInfo, "ADmob Banner onAdLeftApplication");
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdLoader.logDebug(this.adInfo, "ADmob Banner onAdClicked");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdLoader.logDebug(this.adInfo, "ADmob Banner onAdImpression");
    }
}
