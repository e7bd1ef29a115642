/*
 * Connects AdMob interstitial callbacks to the ad loader and pool. There is no request index
 * check: each load or failure calls onRequestFinished. A loaded ad is cached under the offer's
 * unique key and added to the pool if one exists. Opening, leaving the app and closing are passed
 * to the attached listener as shown, click and close events.
 */
package com.online.sdk.balinter;

import com.google.android.gms.ads.InterstitialAd;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class AdmobInterstitialListener extends AdListenerHolder {
    final AdLoader manager;
    final InterstitialAd interstitialAd;
    final AdOffer adInfo;
    final AdPoolManager callback;

    AdmobInterstitialListener(AdLoader adLoader, InterstitialAd interstitialAd, AdOffer adOffer, AdPoolManager adPoolManager) {
        this.manager = adLoader;
        this.interstitialAd = interstitialAd;
        this.adInfo = adOffer;
        this.callback = adPoolManager;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        if (this.listener != null) {
            this.listener.onAdShowed(this.adInfo);
        }
        AdLoader.logDebug(this.adInfo, "ADmob InterstitialAd onAdOpened");
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // Every failure advances the pool, whatever request is current.
        AdLoader.onRequestFinished(this.manager, this.callback);
        AdLoader.logDebug(this.adInfo, "Admob InterstitialAd onAdFailedToLoad, errorCode=" + i);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        try {
            AdHolder adHolder = new AdHolder(this.interstitialAd, this.adInfo);
            adHolder.setExtra(this);
            if (this.adInfo != null) {
                // The loaded interstitial is cached on the loader under the offer's unique key,
                // whether or not a pool is attached.
                this.manager.adCache.put(this.adInfo.getUniqueKey(), adHolder);
            }
            if (this.callback != null) {
                this.callback.addAd(adHolder);
                this.callback.addUsedKey(this.adInfo.getTitle());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Outside the try, so the request is marked finished even if building or storing the
        // holder threw.
        AdLoader.onRequestFinished(this.manager, this.callback);
        AdLoader.logDebug(this.adInfo, "Admob InterstitialAd onAdLoaded");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
        AdLoader.logDebug(this.adInfo, "ADmob InterstitialAd onAdClosed");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Leaving the application is what gets reported to the listener as a click for this
        // format.
        if (this.listener != null) {
            this.listener.onAdClicked(this.adInfo);
        }
        AdLoader.logDebug(this.adInfo, "ADmob InterstitialAd onAdLeftApplication");
    }

    @Override
    public final void onAdClicked() {
        super.onAdOpened();
        AdLoader.logDebug(this.adInfo, "ADmob InterstitialAd onAdClicked");
    }
}
