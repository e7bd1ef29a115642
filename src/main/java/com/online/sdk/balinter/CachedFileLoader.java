/*
 * Downloads each image address to a file under the cache folder once, then gives the callback the
 * file's absolute path.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/** Downloads ad images once into the cache folder and hands on their local path. */
public final class CachedFileLoader {
    private final File cacheDir;

    public CachedFileLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "ad_images");
    }

    public void loadCachedFile(final String url, final PathCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // An empty address returns without calling the callback.
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is the address's hash in hex plus its length. For example, hash 255
                    // and length 20 give "ff_20", so two addresses with equal hash and length
                    // share one file.
                    File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
                    if (!file.exists()) {
                        cacheDir.mkdirs();
                        byte[] data = TaskExecutor.get(url);
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    }
                    // This runs on the executor's thread, not the caller's. On any exception the
                    // callback is never called.
                    callback.onPathReady(file.getAbsolutePath());
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        });
    }
}
