/*
 * Bridges AdMob rewarded video callbacks into the ad pool and the app's AdEventListener. A
 * successful load wraps the video in an AdHolder, caches it by offer key and adds it to the pool,
 * and both load and failure post EXECUTE_REMAINING_TASK, so the pool moves on to its next offer.
 * Reward, open, leave-app and close events go to the listener inherited from AdMobRewardedBase,
 * and closing the video requests a fresh type 1003 load for the same placement.
 */
package com.online.sdk.balinter;

import android.text.TextUtils;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class AdMobRewardedListener extends AdMobRewardedBase {

    final AdLoader adLoader;
    final AdOffer slotAd;
    final com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    final AdPoolManager task;
    /**
     * Holds the placement id passed in by the handler, not the AdMob unit id;
     * onRewardedVideoAdClosed requests by it.
     */
    final String slotId;

    AdMobRewardedListener(AdLoader loader, AdOffer bean, com.google.android.gms.ads.reward.RewardedVideoAd rewarded, AdPoolManager manager, String slot) {
        this.adLoader = loader;
        this.slotAd = bean;
        this.rewardedAd = rewarded;
        this.task = manager;
        slotId = slot;
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        try {
            AdHolder holder = new AdHolder(rewardedAd, slotAd);
            // The listener is stored as extra, so AdLoader.notifyListener can later redirect its
            // events when the holder is reused from adCache.
            holder.setExtra(this);
            if (slotAd != null) {
                // Caching by unique key is what lets selectCachedAds find this video on a later
                // load without another network request.
                adLoader.adCache.put(slotAd.getUniqueKey(), holder);
            }
            if (task != null) {
                task.addAd(holder);
                // The title goes into the pool's used keys, the same key selectCachedAds uses to
                // keep one ad per title.
                task.addUsedKey(slotAd.getTitle());
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ADmob RewardedVideoAd onRewardedVideoAdLoaded ");
            sb.append(rewardedAd.isLoaded());
            sb.append(" ");
            sb.append(rewardedAd);
            String packageName = "";
            if (slotAd != null) {
                packageName = slotAd.getPackageName();
            }
            if (!TextUtils.isEmpty(packageName)) {
                sb.append(",adID = ");
                sb.append(packageName);
            }
            Logger.logDebug(sb.toString());
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Outside the try, so the pool resumes even if caching or logging failed.
        adLoader.sendTask(task, AdLoader.EXECUTE_REMAINING_TASK);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int code) {
        // A failed load only moves the pool on; no listener callback fires for it.
        adLoader.sendTask(task, AdLoader.EXECUTE_REMAINING_TASK);
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewardedVideoAdFailedToLoad,Error Code ");
        sb.append(code);
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
    }

    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Granting the reward is reported as an impression.
            eventListener.onAdImpression();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewarded");
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Opening the video is reported as the offer being shown.
            eventListener.onAdShowed(slotAd);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewardedVideoAdOpened");
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
    }

    @Override
    public final void onRewardedVideoStarted() {
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewardedVideoStarted");
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewardedVideoAdClosed");
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
        // After close, a new video load starts for the same placement with the same listener;
        // requestAds does nothing when no offers are stored for it.
        adLoader.requestAds(1003, slotId, eventListener);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Leaving the app is reported as a click on this offer.
            eventListener.onAdClicked(slotAd);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewardedVideoAdLeftApplication");
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
    }

    @Override
    public final void onRewardedVideoCompleted() {
        StringBuilder sb = new StringBuilder();
        sb.append("ADmob RewardedVideoAd onRewardedVideoCompleted");
        String packageName = "";
        if (slotAd != null) {
            packageName = slotAd.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(",adID = ");
            sb.append(packageName);
        }
        Logger.logDebug(sb.toString());
    }
}
