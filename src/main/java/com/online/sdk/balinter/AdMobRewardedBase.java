/*
 * Receives AdMob rewarded video callbacks, each of which has an empty body in this class.
 */
package com.online.sdk.balinter;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/** AdMob rewarded video events, with the SDK listener they are passed on to. */
public class AdMobRewardedBase implements RewardedVideoAdListener {
    /**
     * setListener replaces this value. Being public, it lets subclasses that override the
     * callbacks forward events to the SDK listener.
     */
    public AdEventListener listener;

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * A later call replaces the earlier listener, and null is accepted.
     */
    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
