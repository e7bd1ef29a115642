package com.online.sdk.balinter;

import android.content.Context;
import android.text.TextUtils;

import com.online.sdk.ad2.AdOffer;

/** Follows a clicked offer's click address in the background, so its landing page is ready. */
public final class PreloadManager {
    private static PreloadManager instance;
    private final Context context;

    private PreloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    /** type is the event code reported when the preload fails (10 track, 11 record, else plain). */
    public void addTask(final AdOffer offer, final int type) {
        final String url = offer.getClickUrl();
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskExecutor.get(url);
                } catch (Exception e) {
                    EventTracker.trackPreloadFailure(context, type, new String[]{url, offer.getPackageName()});
                }
            }
        });
    }
}
