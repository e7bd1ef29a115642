/*
 * Walks the installed packages on a pool thread and reads each app's storage stats by uid. It adds
 * the app's cache bytes to a system total when the app has the system flag and to an app total
 * otherwise. After each package it posts both running totals to the listener on the main thread,
 * and at the end posts the names of packages whose cache is above zero. Each call of
 * setScanListener starts a new scan.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.app.usage.StorageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.telbevex.boostmaster.pro.listener.ScanListener;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Sums the cache sizes of the installed apps: system apps' caches as the system cache, the
 * others' as the app cache.
 */
public class CacheScanner {
    private static CacheScanner instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CacheScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheScanner getInstance(Context context) {
        if (instance == null) {
            instance = new CacheScanner(context);
        }
        return instance;
    }

    /** Starts a scan; the listener gets the running totals on the main thread, then the end. */
    public void setScanListener(final ScanListener listener) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                long systemCache = 0;
                long appCache = 0;
                // Typed as Object but only package names go in; it is handed to scanFinish as is.
                final List<Object> result = new ArrayList<>();
                for (PackageInfo info : AppUtils.getInstalledPackages(context)) {
                    try {
                        StorageStats stats = AppUtils.queryStorageStats(context, info.applicationInfo.uid);
                        // A null StorageStats counts as zero bytes, so that package adds to
                        // neither total nor the list.
                        long cache = stats == null ? 0 : stats.getCacheBytes();
                        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            systemCache += cache;
                        } else {
                            appCache += cache;
                        }
                        if (cache > 0) {
                            result.add(info.packageName);
                        }
                    } catch (Exception e) {
                        // A failing package is logged and skipped, but the totals so far are still
                        // posted for it.
                        AppLog.logException(e);
                    }
                    // The totals are copied into finals for each package because the posted
                    // runnable runs later. For example, a 4 MB system app followed by a 2 MB user
                    // app posts (4 MB, 0) and then (4 MB, 2 MB).
                    final long system = systemCache;
                    final long app = appCache;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.scaning(system, app);
                        }
                    });
                }
                // Posted to the same main looper after every progress post, so scanFinish comes
                // after the last scaning call.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.scanFinish(result);
                    }
                });
            }
        });
    }
}
