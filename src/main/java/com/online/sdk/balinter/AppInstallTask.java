/*
 * Runs a click: it opens the offer's click address if one is set, otherwise the store page for
 * packageName.
 */
package com.online.sdk.balinter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens the clicked offer's address, or its app's store page. */
public final class AppInstallTask implements Runnable {
    private final AdInstaller installer;
    private final String packageName;

    public AppInstallTask(AdInstaller installer, String packageName) {
        this.installer = installer;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            // adInfo is set only for own offers. When it is null this call throws, and the catch
            // below logs the exception, so nothing opens.
            String clickUrl = installer.adInfo.getClickUrl();
            Uri uri = TextUtils.isEmpty(clickUrl)
                    ? Uri.parse("market://details?id=" + packageName) : Uri.parse(clickUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The context is the application context, not an activity, so starting an activity
            // from it needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installer.context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
