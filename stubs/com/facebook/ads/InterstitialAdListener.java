/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(a_2 ad);

    void onError(a_2 ad, b adError);

    void onAdClicked(a_2 ad);

    void onLoggingImpression(a_2 ad);

    void onInterstitialDisplayed(a_2 ad);

    void onInterstitialDismissed(a_2 ad);
}
