/*
 * Does the slower part of a click off the caller's thread. It starts an install task when the ad
 * resolves to app info. For record state 11 or 21, it sends a tracking record if the slot's stored
 * click_to_track setting is 1. It then queues the ad with PreloadManager using the value 3.
 */
package com.online.sdk.balinter;

import com.online.sdk.ad2.AdOffer;

final class ClickTrackThread extends Thread {
    final AdClickTracker tracker;
    final AdOffer ad;

    ClickTrackThread(AdClickTracker adClickTracker, AdOffer offer) {
        tracker = adClickTracker;
        ad = offer;
    }

    @Override
    public final void run() {
        AdInstaller installer;
        String packageName;
        installer = new AdInstaller(tracker.context, ad);
        // adInfo is null when the installer could not resolve the ad, and then no install task
        // runs.
        if (installer.adInfo != null) {
            packageName = installer.adInfo.getPackageName();
            TaskExecutor.execute(new AppInstallTask(installer, packageName));
        }

        int state = TrackManager.getInstance(tracker.context).getRecordState(ad, -1);
        // Any other state skips tracking and goes straight to the preload step.
        switch (state) {
            case 21:
            case 11:
                boolean flag;

                flag = false;

                int clickToTrack;
                try {
                    // The key is the slot id with the suffix appended, e.g. slot "s1" reads
                    // "s1click_to_track". An unset key gives 0, which sends nothing.
                    clickToTrack = SharedPrefsStore.getInt(
                            tracker.context,
                            ad.getSlotId() + "click_to_track", 0);
                    flag = clickToTrack == 1;

                    if (flag) {
                        TrackManager.getInstance(tracker.context).sendRecTrack(ad.getPackageName(), false);
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
                break;
        }

        PreloadManager.getInstance(tracker.context).addTask(ad, 3);
    }
}
