/*
 * Stand-in for Facebook Audience Network (not rebuilt: an ad service). Loads answer "no fill"
 * through the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.facebook.ads;

/** Rewarded video listener: the ad listener's calls, and the video's completion and close. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
