package com.online.sdk.balinter;

/**
 * Plain data holder. Fields keep Java defaults until set.
 */
public final class AdRecord {
    public String packageName;
    public int type;
    public String title;
    public long timestamp;
    public String imageUrl;
}
