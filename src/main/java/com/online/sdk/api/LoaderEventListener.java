/*
 * Adapts AdLoader's AdEventListener callbacks for one BaseAdLoader: most become message codes
 * posted to the loader's AdEventHandler, while clicks and shows are also written to the local logs
 * and counters.
 */
package com.online.sdk.api;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;
import com.online.sdk.balinter.AdEventListener;
import com.online.sdk.balinter.AfLogTable;
import com.online.sdk.balinter.LogTable;
import com.online.sdk.balinter.SlotStore;

import java.util.List;

class LoaderEventListener extends AdEventListener {
    LoaderEventListener(BaseAdLoader loader) {
        this.loader = loader;
    }

    final BaseAdLoader loader;

    @Override
    public void onAdImpression() {
        loader.postEmptyMessage(130);
    }

    @Override
    public void onAdLoaded() {
        // Code 110 is delivered by AdEventHandler as onAdFailed.
        loader.postEmptyMessage(110);
    }

    @Override
    public void onAdsLoaded(List<AdHolder> list) {
        // The message is only queued, so when this runs on the main thread, loader.onAdsLoaded
        // stores the ads before the app's onAdLoaded callback runs.
        loader.postEmptyMessage(100);
        loader.onAdsLoaded(list);
    }

    @Override
    public void onAdClicked(AdOffer adInfo) {
        loader.postMessage(120, adInfo);
        LogTable.saveLog(loader.context, adInfo, "click");
    }

    @Override
    public void onAdShowed(AdOffer adInfo) {
        if (adInfo != null) {
            LogTable.saveLog(loader.context, adInfo, "show");
            AfLogTable.incrementCount(loader.context, adInfo.getPackageName(), adInfo.getSlotId());
            SlotStore.increaseSlotCount(loader.context, adInfo.getSlotId());
        }
    }

    @Override
    public void onAdClosed() {
        loader.postEmptyMessage(140);
    }
}
