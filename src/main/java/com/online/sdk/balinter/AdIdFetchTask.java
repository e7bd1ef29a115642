/*
 * Runs the Google advertising ID fetch so that GoogleAdIdProvider can do it on a background
 * thread.
 */
package com.online.sdk.balinter;

import android.content.Context;

final class AdIdFetchTask implements Runnable {
    final Context context;

    AdIdFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        GoogleAdIdProvider.fetchGpAdId(context);
    }
}
