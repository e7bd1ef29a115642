/*
 * Layout that stores styling for native ads (text, background and call-to-action colors) along
 * with templates, an inter-item margin and an app listener. setColors copies each color that is
 * not -1 onto a PANativeAd, and setAdsDefaultKeys saves default keys for ad type 1000.
 */
package com.online.sdk.api;

import android.content.Context;
import android.widget.LinearLayout;

import com.online.sdk.balinter.AdPrefs;
import com.online.sdk.balinter.Logger;

public class PANativePageAd extends LinearLayout {

    /**
     * These start at 0, not -1 as in PANativeBase, so setColors forwards a color of 0 for any that
     * were never set.
     */
    protected int titleColor;
    protected int bodyColor;
    protected int bgColor;
    protected int callToActionTextColor;
    protected int callToActionBgColor;

    private int[] templates;
    private float interMargin;

    private PANativeAdListener adListener;

    private Context context;

    /**
     * Protected, so instances come only from subclasses or this package.
     */
    protected PANativePageAd(Context context) {
        super(context);
        this.context = context;
    }

    private int getBgColor() {
        return bgColor;
    }

    private int getBodyColor() {
        return bodyColor;
    }

    private int getCallToActionBgColor() {
        return callToActionBgColor;
    }

    private int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    private int getTitleColor() {
        return titleColor;
    }

    /**
     * A null ad is ignored; a failing setter stops the remaining colors and is only logged.
     */
    private void setColors(PANativeAd nav) {
        if (nav == null)
            return;

        try {
            if (getTitleColor() != -1) {
                nav.setTitleColor(getTitleColor());
            }

            if (getBodyColor() != -1) {
                nav.setBodyColor(getBodyColor());
            }

            if (getCallToActionTextColor() != -1) {
                nav.setCallToActionTextColor(getCallToActionTextColor());
            }

            if (getCallToActionBgColor() != -1) {
                nav.setCallToActionBgColor(getCallToActionBgColor());
            }

            if (getBgColor() != -1) {
                nav.setBgColor(getBgColor());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void setAdListener(PANativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdsDefaultKeys(String defKeysString) {
        // Uses the fixed type 1000 rather than a constructor argument.
        AdPrefs.setDefAdsData(context, 1000, defKeysString);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBodyColor(int bodyColor) {
        this.bodyColor = bodyColor;
    }

    public void setCallToActionBgColor(int callToActionBgColor) {
        this.callToActionBgColor = callToActionBgColor;
    }

    public void setCallToActionTextColor(int callToActionTextColor) {
        this.callToActionTextColor = callToActionTextColor;
    }

    public void setInterMargin(float margin) {
        this.interMargin = margin;
    }

    public void setTemplates(int[] templates) {
        // The array is kept by reference, so the caller's later changes to it are seen here.
        this.templates = templates;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
