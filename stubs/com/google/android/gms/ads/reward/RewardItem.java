/*
 * Stand-in for Google Mobile Ads (not rebuilt: an ad service). Loads answer "no fill" through
 * the listener they were given, so the ad SDK falls back to its own offers.
 */
package com.google.android.gms.ads.reward;

/** The reward given for watching a video. */
public interface RewardItem {
}
