/*
 * Receives AdLoader callbacks for one PANativeBase, updates its ad state, and forwards events as
 * message codes to its PANativeHandler; clicks are also written to the local log.
 */
package com.online.sdk.api;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;
import com.online.sdk.balinter.AdEventListener;
import com.online.sdk.balinter.LogTable;
import com.online.sdk.balinter.Logger;

import java.util.List;

class PANativeListener extends AdEventListener {
    PANativeListener(PANativeBase base) {
        this.base = base;
    }

    final PANativeBase base;

    @Override
    public void onAdLoaded() {//Fail here
        Logger.logDebug("PANativeBase onFailed");
        // Code 110 reaches the app as onAdFailed.
        base.postEmptyMessage(110);
    }

    @Override
    public void onAdClicked(AdOffer adInfo) {
        Logger.logDebug("PANativeBase onClicked");

        if (adInfo != null) {
            Logger.logDebug(base.getClass().getName() + " onClicked,AdID:" + adInfo.getPackageName());
        }

        //转发给PANativeAdListener
        base.postMessage(120, adInfo);

        //log
        LogTable.saveLog(base.context, adInfo, "click");
    }

    @Override
    public void onAdsLoaded(List<AdHolder> list) {
        Logger.logDebug("PANativeBase onLoaded");

        // Pending refreshes are cancelled and old render objects dropped before the new list and
        // fresh all-false flags are installed, so the subclass's onAdsLoaded sees matching state
        // and the app hears of it only afterwards.
        if (base.handler != null) {
            base.handler.removeMessages(130);
        }

        if (base.adCache != null) {
            base.adCache.clear();
        }

        base.ads = list;

        base.initShownFlags();

        base.onAdsLoaded();

        //转发给PANativeAdListener
        base.postEmptyMessage(100);
    }
}
