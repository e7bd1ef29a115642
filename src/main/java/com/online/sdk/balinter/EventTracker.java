/*
 * Turns preload outcomes into named analytics events and hands them to SdkCore's handler. The
 * three track methods map ad format codes 10, 11 and 12 to event ids for started, failed and local
 * preloads, and any other code sends nothing. sendEvent then posts the event id together with an
 * ad name taken from the scheme array.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.os.Message;

public final class EventTracker {
    public static void trackPreloadEvent(Context context, int adFormat, String scheme[]) {
        switch (adFormat) {
            case 10:
                EventTracker.sendEvent(context, "p_track_preload", scheme);
                break;
            case 11:
                EventTracker.sendEvent(context, "p_rec_preload", scheme);
                break;
            case 12:
                EventTracker.sendEvent(context, "p_start_preload", scheme);
                break;
        }
    }

    public static void sendEvent(Context context, String eventId, String scheme[]) {
        try {
            String adName = "";
            // The ad name is the second scheme element; a null array or one with fewer than two
            // entries leaves it "". Example: {"x", "banner"} gives "banner".
            if (scheme != null && scheme.length > 1) {
                adName = scheme[1];
            }
            SdkCore core = SdkCore.getInstance(context);
            // With no handler the event is dropped, though its id is still logged below.
            if (core.handler != null) {
                Message msg = new Message();
                // Message code 120 carries obj as {adName, eventId}, in that order, for the
                // handler to unpack.
                msg.what = 120;
                msg.obj = new String[]{adName, eventId};
                core.handler.sendMessage(msg);
            }
            Logger.logDebug("event id : " + eventId);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    public static void trackPreloadFailure(Context context, int adType, String scheme[]) {
        switch (adType) {
            case 10:
                EventTracker.sendEvent(context, "p_track_preload_failed", scheme);
                break;
            case 11:
                EventTracker.sendEvent(context, "p_rec_preload_failed", scheme);
                break;
            case 12:
                EventTracker.sendEvent(context, "p_preload_failed", scheme);
                break;
        }
    }

    public static void trackPreloadLocal(Context context, int adType, String scheme[]) {
        switch (adType) {
            case 10:
                EventTracker.sendEvent(context, "p_track_preload_islocal", scheme);
                break;
            case 11:
                EventTracker.sendEvent(context, "p_rec_preload_islocal", scheme);
                break;
            case 12:
                EventTracker.sendEvent(context, "p_preload_islocal", scheme);
                break;
        }
    }
}
