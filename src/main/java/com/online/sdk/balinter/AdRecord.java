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
    /** A slot's show cap from the server's sconfig. */
    public String slotId;
    public String markPer;
    public String markTime;
    public int totalNum;
    public long totalTime;
}
