/*
 * Hands out ad offers one at a time from a fixed list and counts how many have been requested and
 * collected. nextAd walks the list by a private position and skips any offer whose title is
 * already in usedKeys. isExhausted stops it once the list ends or either counter reaches maxAds.
 * addAd counts each request and keeps the holder in filteredAds unless single mode is on.
 */
package com.online.sdk.balinter;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

import java.util.ArrayList;
import java.util.List;

public final class AdPoolManager {
    public AdOffer currentAd;
    public int currentIndex;
    public boolean exhausted;
    public List<AdHolder> filteredAds;
    public List<AdOffer> ads;
    public AdEventListener adListener;
    public String placementId;
    public String adUnitId;
    public int maxAds;
    public int pageSize;
    public List<String> usedKeys;
    public int limit;
    private int position;
    private int requestCount;

    public AdPoolManager(List<AdOffer> ads, int pageSize, int limit) {
        this.filteredAds = new ArrayList<>();
        this.usedKeys = new ArrayList<>();
        // The limit argument becomes maxAds, while this field starts at 10, so isSingleMode is
        // false until a caller sets limit to 20.
        this.limit = 10;
        this.ads = ads;
        this.maxAds = limit;
        this.pageSize = pageSize;
    }

    public final void addAd(AdHolder ad) {
        try {
            // The request is counted even in single mode, where the holder itself is not kept.
            requestCount++;
            boolean isSingle = isSingleMode();
            if (!isSingle) {
                filteredAds.add(ad);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public final void addUsedKey(String key) {
        // Duplicate keys are ignored, so each title appears in usedKeys at most once.
        if (usedKeys != null && !usedKeys.contains(key)) {
            usedKeys.add(key);
        }
    }

    public final boolean isExhausted() {
        boolean flag = true;
        try {
            // Example: with 5 ads and maxAds 3, the pool is exhausted at position 5, after 3 addAd
            // calls, or once 3 holders are kept. An exception leaves the result true.
            exhausted = ads == null || ads.size() <= 0 || position >= ads.size()
                    || requestCount >= maxAds || filteredAds.size() >= maxAds;
            flag = exhausted;
        } catch (Exception e) {
            exhausted = true;
        }
        return flag;
    }

    /**
     * Advances position even when it skips an offer. A null return therefore means either
     * exhaustion or a skipped duplicate title, and callers tell these apart with isExhausted.
     */
    public final AdOffer nextAd() {
        if (!isExhausted()) {
            AdOffer ad = null;
            boolean unusedUnion = false;
            try {
                int size = ads.size();
                if (position < size) {
                    currentIndex = position;
                    ad = ads.get(position++);
                    String union = ad.getTitle();
                    // Titles serve as the dedup keys matched against usedKeys.
                    unusedUnion = !usedKeys.contains(union);
                    if (!unusedUnion) {
                        Logger.logDebug("Has Same Union,Skip...");
                        ad = null;
                    }
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
            currentAd = ad;
            return ad;
        }
        return null;
    }

    public final boolean isSingleMode() {
        return limit == 20;
    }
}
