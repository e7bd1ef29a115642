/*
 * Delivers an ad loader's events to its app-supplied PANativeAdListener on the thread that owns
 * the given looper; BaseAdLoader builds it on the main looper. Each message code maps to one
 * callback, and unknown codes are dropped.
 */
package com.online.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.online.sdk.ad.AdInfo;
import com.online.sdk.ad2.AdOffer;

class AdEventHandler extends Handler {
    final BaseAdLoader loader;

    AdEventHandler(BaseAdLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read when the message is handled, not when it was posted, so a listener
        // set or cleared in between is the one that counts; each case does nothing while it is
        // null.
        switch (msg.what) {
            case 100:
                if (loader.listener != null) {
                    loader.listener.onAdLoaded();
                }
                break;
            case 110:
                if (loader.listener != null) {
                    loader.listener.onAdFailed();
                }
                break;
            case 140:
                if (loader.listener != null) {
                    loader.listener.onAdClosed();
                }
                break;
            case 120:
                if (loader.listener != null) {
                    // A click with no AdOffer payload still reaches onAdClicked, wrapped as an
                    // AdInfo built from null.
                    Object obj = msg.obj;
                    AdOffer offer = null;
                    if (obj != null && obj instanceof AdOffer) {
                        offer = (AdOffer) obj;
                    }
                    loader.listener.onAdClicked(new AdInfo(offer));
                }
                break;
            case 130:
                if (loader.listener != null) {
                    loader.listener.onAdImpression();
                }
                break;
        }
    }
}
