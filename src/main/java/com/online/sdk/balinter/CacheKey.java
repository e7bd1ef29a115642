/*
 * Holds a key string and a caching flag, both fixed at construction.
 */
package com.online.sdk.balinter;

public final class CacheKey {
    final String key;
    private final boolean cacheEnabled;

    CacheKey(String key, boolean cacheEnabled) {
        this.key = key;
        this.cacheEnabled = cacheEnabled;
    }
}
