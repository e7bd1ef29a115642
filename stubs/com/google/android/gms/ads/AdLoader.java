/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.OnUnifiedNativeAdLoadedListener;

/** A native ad loader, made by its Builder. */
public final class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer(listener);
    }

    public static final class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(OnUnifiedNativeAdLoadedListener loadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
