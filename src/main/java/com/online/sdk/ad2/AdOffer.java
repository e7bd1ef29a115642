/*
 * Holds one ad offer's fields, filled through the setters and read through the getters, with three
 * values derived from them. getUniqueKey joins slot, package and ad id into a cache key.
 * getSourceTag picks between the two image addresses. randomizePrice turns the eCPM text from
 * setScale into estimatedValue, using rate bounds stored per slot in SharedPrefsStore. Until
 * randomizePrice runs, getEstimatedValue returns 0.
 */
package com.online.sdk.ad2;

import android.content.Context;
import android.text.TextUtils;

import com.online.sdk.balinter.SharedPrefsStore;

import java.util.Map;
import java.util.Random;

/**
 * One ad offer: a network slot from "sads" (versionCode 1, the package name is "fb_" or "am_"
 * plus the network's id), a default key (versionCode 0), or an own offer from "ads".
 */
public class AdOffer {
    /**
     * One Random is shared by all offers, so each randomizePrice call draws a new rate and
     * repeated calls on the same offer can give different values.
     */
    private static final Random RANDOM = new Random();

    private String adId;
    private String packageName;
    private String slotId;
    private String appId;
    private String title;
    private String content;
    private String callToAction;
    private String clickUrl;
    private String iconUrl;
    private String imageVertical;
    private String imageHorizontal;
    private String bid;
    private String scale;
    private int orderIndex;
    private int cacheTimeout;
    private int retryInterval;
    private int versionCode;
    private int dnp;
    private int sendStatus;
    private Map<String, String> extras;
    private double estimatedValue;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The ad's text. */
    public String getDescription() {
        return content;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Returns the text stored by setCallToAction.
     */
    public String getButtonText() {
        return callToAction;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageVertical(String imageVertical) {
        this.imageVertical = imageVertical;
    }

    public void setImageHorizontal(String imageHorizontal) {
        this.imageHorizontal = imageHorizontal;
    }

    /** The ad's main image: the horizontal one, else the vertical one. */
    public String getSourceTag() {
        // TextUtils.isEmpty treats null and "" alike, so an empty horizontal image falls back to
        // the vertical one, which may itself be null.
        return TextUtils.isEmpty(imageHorizontal) ? imageVertical : imageHorizontal;
    }

    /** The click value. */
    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /** The eCPM. */
    public void setScale(String scale) {
        // Kept as text. randomizePrice parses it, and a null or non-numeric value counts as 0,
        // which makes the estimated value 0.
        this.scale = scale;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(int cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDnp(int dnp) {
        this.dnp = dnp;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /** Identifies the offer in the loaded-ad cache. */
    public String getUniqueKey() {
        // A null part is written as "null". For example, slot "s1", package "fb_x" and ad id "7"
        // give "s1_fb_x_7", and two offers with the same three values share one key.
        return slotId + "_" + packageName + "_" + adId;
    }

    public double getEstimatedValue() {
        return estimatedValue;
    }

    /**
     * The estimated value is the eCPM times a random rate between the slot's ecpm_rate_min and
     * ecpm_rate_max (0.8 and 1.2 unless the server set others).
     */
    public void randomizePrice(Context context) {
        double ecpm = parse(scale, 0);
        // The suffix is appended to the slot id with no separator, so slot "s1" reads
        // "s1ecpm_rate_min". Stored text that does not parse falls back to 0.8.
        double min = parse(SharedPrefsStore.getString(context, slotId + "ecpm_rate_min", "0.8"), 0.8);
        double max = parse(SharedPrefsStore.getString(context, slotId + "ecpm_rate_max", "1.2"), 1.2);
        // nextDouble is in [0, 1), so the result lies in [ecpm*min, ecpm*max). For example, ecpm
        // 10, min 0.8, max 1.2 and a draw of 0.5 give 10 * (0.8 + 0.5 * 0.4) = 10.
        estimatedValue = ecpm * (min + RANDOM.nextDouble() * (max - min));
    }

    private static double parse(String value, double defValue) {
        try {
            // parseDouble throws on null as well as on malformed text, and both cases return
            // defValue.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defValue;
        }
    }
}
