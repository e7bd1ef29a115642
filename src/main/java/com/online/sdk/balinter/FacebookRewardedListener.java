/*
 * Bridges Facebook rewarded video callbacks into the ad pool and the app's AdEventListener.
 * onAdLoaded caches the video under its offer key, adds it to the pool and posts
 * EXECUTE_REMAINING_TASK, and onError posts the same step without adding anything. The remaining
 * callbacks forward completion, close, click and impression logging to the listener inherited from
 * RewardedAdListenerAdapter, and closing does not start a new load.
 */
package com.online.sdk.balinter;

import android.text.TextUtils;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

final class FacebookRewardedListener extends RewardedAdListenerAdapter {

    final AdLoader adLoader;
    final AdPoolManager task;
    final AdOffer slotAd;
    final com.facebook.ads.RewardedVideoAd rewardedAd;

    FacebookRewardedListener(AdLoader loader, AdPoolManager manager, AdOffer bean, com.facebook.ads.RewardedVideoAd mVideoAd) {
        this.adLoader = loader;
        this.task = manager;
        this.slotAd = bean;
        this.rewardedAd = mVideoAd;
    }

    @Override
    public final void onRewardedVideoCompleted() {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Completing the video is reported as an impression, while onLoggingImpression below
            // reports the ad as shown.
            eventListener.onAdImpression();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook RewardedVideoAd onRewardedVideoCompleted");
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
    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        try {
            AdHolder holder = new AdHolder(rewardedAd, slotAd);
            // Storing this listener as extra lets AdLoader.notifyListener swap in a new
            // AdEventListener when the cached holder is reused.
            holder.setExtra(this);
            if (slotAd != null) {
                // Keyed by unique key, so selectCachedAds can pick this loaded video for a later
                // request.
                adLoader.adCache.put(slotAd.getUniqueKey(), holder);
            }
            if (task != null) {
                task.addAd(holder);
                // The title joins the pool's used keys, the same key selectCachedAds uses to keep
                // one ad per title.
                task.addUsedKey(slotAd.getTitle());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Posted outside the try, so the pool resumes even when caching fails.
        adLoader.sendTask(task, AdLoader.EXECUTE_REMAINING_TASK);
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook RewardedVideoAd onAdLoaded");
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
    public final void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        // The next step is queued before the error message is read, so the pool advances whatever
        // the logging does.
        adLoader.sendTask(task, AdLoader.EXECUTE_REMAINING_TASK);
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook RewardedVideoAd onError,Error Msg ");
        sb.append(error.getErrorMessage());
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
    public final void onRewardedVideoClosed() {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Close is forwarded to the listener only; no new video is requested here.
            eventListener.onAdClosed();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook RewardedVideoAd onRewardedVideoClosed");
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
    public final void onAdClicked(com.facebook.ads.Ad ad) {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onAdClicked(slotAd);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook RewardedVideoAd onAdClicked");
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
    public final void onLoggingImpression(com.facebook.ads.Ad ad) {
        AdEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Facebook's impression logging is reported as the offer being shown.
            eventListener.onAdShowed(slotAd);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook RewardedVideoAd onLoggingImpression");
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
