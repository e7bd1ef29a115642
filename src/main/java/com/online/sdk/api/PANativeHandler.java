/*
 * Runs PANativeBase's events on the main looper: message 130 triggers onRefresh, and codes 100,
 * 110 and 120 become onAdLoaded, onAdFailed and onAdClicked on the app's listener. Other codes are
 * ignored.
 */
package com.online.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.online.sdk.ad.AdInfo;
import com.online.sdk.ad2.AdOffer;

class PANativeHandler extends Handler {
    final PANativeBase base;

    PANativeHandler(PANativeBase base, Looper looper) {
        super(looper);
        this.base = base;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 130:
                base.onRefresh();
                break;
            case 100://on loaded
                // The listener is read at dispatch time, so one set after posting still receives
                // the call.
                if (base.adListener != null) {
                    base.adListener.onAdLoaded();
                }
                break;
            case 110://on failed
                if (base.adListener != null) {
                    base.adListener.onAdFailed();
                }
                break;
            case 120://on clicked
                // A missing or non-AdOffer payload is still reported, as an AdInfo built from
                // null.
                Object obj = msg.obj;
                AdOffer offer = null;
                if (obj != null && obj instanceof AdOffer) {
                    offer = (AdOffer) obj;
                }

                if (base.adListener != null) {
                    base.adListener.onAdClicked(new AdInfo(offer));
                }
                break;
        }
    }
}
