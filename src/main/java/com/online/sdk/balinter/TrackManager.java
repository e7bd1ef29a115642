package com.online.sdk.balinter;

import android.content.Context;

import com.online.sdk.ad2.AdOffer;

/** Keeps each offer's click-tracking state (11 and 21 may send a tracking record). */
public final class TrackManager {
    static final int STATE_TRACKED = 30;
    private static TrackManager instance;
    private final Context context;

    private TrackManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackManager(context);
        }
        return instance;
    }

    public int getRecordState(AdOffer offer, int defState) {
        return SharedPrefsStore.getInt(context, "track_state_" + offer.getPackageName(), defState);
    }

    /** Records that the click on the package was tracked, so it is not sent again. */
    public void sendRecTrack(String pkg, boolean retry) {
        SharedPrefsStore.putInt(context, "track_state_" + pkg, STATE_TRACKED);
        Logger.logDebug("click tracked for " + pkg + (retry ? " (retry)" : ""));
    }
}
