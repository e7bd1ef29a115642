package com.telbevex.boostmaster.pro.hardware;

import android.graphics.Bitmap;
import android.util.LruCache;

/** App icons by package name, kept in memory. */
public class IconCache {
    private static final IconCache INSTANCE = new IconCache();
    private final LruCache<String, Bitmap> cache = new LruCache<>(200);

    public static IconCache getInstance() {
        return INSTANCE;
    }

    public LruCache<String, Bitmap> getCache() {
        return cache;
    }
}
