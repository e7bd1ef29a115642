/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.OnUnifiedNativeAdLoadedListener;

/** A native ad loader, built by a_2; a(c) loads. */
public final class b_2 {
    private final AdListener listener;

    private b_2(AdListener listener) {
        this.listener = listener;
    }

    public void a(c request) {
        NoFill.answer(listener);
    }

    public static final class a_2 {
        private AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(OnUnifiedNativeAdLoadedListener loadedListener) {
            return this;
        }

        public a_2 a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
