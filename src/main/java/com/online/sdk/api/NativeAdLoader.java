/*
 * Loads interstitial ads of type 1002 through AdLoader and keeps the first loaded holder for
 * showing later. Call loadAd, wait for the listener's callback, check isAdReady, then call showAd.
 * The wrapped ad object must be an AdMob or a Facebook InterstitialAd for either check to pass.
 * The showing flag is set by showAd and cleared only by dismiss.
 */
package com.online.sdk.api;

import android.content.Context;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.balinter.AdLoader;
import com.online.sdk.balinter.AdUtils;
import com.online.sdk.balinter.Logger;

import java.util.List;

public class NativeAdLoader extends BaseAdLoader {
    private AdHolder ad;
    private boolean showing;

    public NativeAdLoader(Context context, String apiUrl, String apiKey) {
        // BaseAdLoader stores the second argument as the app id and the third as the slot id, and
        // loadAd then passes both to AdLoader.
        super(context, apiUrl, apiKey, 1002);
    }

    @Override
    public void onAdsLoaded(List<AdHolder> list) {
        // An empty or null list leaves the previously kept ad in place.
        if (!AdUtils.isEmpty(list)) {
            ad = list.get(0);
        }
    }

    public void loadAd() {
        // Results come back through the LoaderEventListener created by BaseAdLoader, which hands
        // the holders to onAdsLoaded.
        AdLoader.getInstance(getContext()).loadAds(getAppId(), getSlotId(), getEventListener(), 1002);
    }

    /**
     * 广告是否准备好被展示
     */
    public boolean isAdReady() {
        if (ad == null)
            return false;

        Object adObj = ad.getAd();
        if (adObj == null)
            return false;

        try {
            // Any other ad object type, or a network call that throws, counts as not ready; the
            // exception is only logged.
            if (adObj instanceof com.google.android.gms.ads.InterstitialAd) {
                com.google.android.gms.ads.InterstitialAd admobAd = (com.google.android.gms.ads.InterstitialAd) adObj;
                if (admobAd.isLoaded()) {
                    return true;
                }
            } else if (adObj instanceof com.facebook.ads.InterstitialAd) {
                com.facebook.ads.InterstitialAd facebookAd = (com.facebook.ads.InterstitialAd) adObj;
                if (facebookAd.isAdLoaded()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        return false;
    }

    /**
     * 显示广告
     */
    public void showAd() {
        if (ad == null)
            return;

        Object adObj = ad.getAd();
        if (adObj == null)
            return;

        try {
            // Shows only under the same checks isAdReady makes, so it does nothing
            // whenever isAdReady would return false.
            if (adObj instanceof com.google.android.gms.ads.InterstitialAd) {
                com.google.android.gms.ads.InterstitialAd admobAd = (com.google.android.gms.ads.InterstitialAd) adObj;
                if (admobAd.isLoaded()) {
                    admobAd.show();
                    // Stays true until dismiss is called; no close callback resets it here.
                    showing = true;
                }
            } else if (adObj instanceof com.facebook.ads.InterstitialAd) {
                com.facebook.ads.InterstitialAd facebookAd = (com.facebook.ads.InterstitialAd) adObj;
                if (facebookAd.isAdLoaded()) {
                    facebookAd.show();
                    showing = true;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /** Whether an ad was shown and not yet dismissed. */
    public boolean isShowing() {
        return showing;
    }

    /** Marks the shown ad as gone; the networks' full-screen ads close themselves. */
    public void dismiss() {
        showing = false;
    }
}
