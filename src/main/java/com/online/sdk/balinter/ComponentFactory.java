package com.online.sdk.balinter;

import android.content.Context;

/**
 * Builds the ad layout: form 1001 (banner) is the one-row AdContainerLayout; native ads (1000)
 * take the template: 100 list, 110 rating card, 130 vertical, anything else the relative layout.
 * mediaType says whose media view goes in (1 Facebook, 2 AdMob, 3 none).
 */
public final class ComponentFactory {
    public static final int TEMPLATE_LIST = 100;
    public static final int TEMPLATE_RATING = 110;
    public static final int TEMPLATE_VERTICAL = 130;

    public static BaseAdView create(Context context, int adForm, int template, int mediaType) {
        if (adForm == 1001) {
            return new AdContainerLayout(context);
        }
        switch (template) {
            case TEMPLATE_LIST:
                return new ListAdView(context);
            case TEMPLATE_RATING:
                return new RatingAdView(context);
            case TEMPLATE_VERTICAL:
                return new VerticalAdView(context, mediaType);
            default:
                return new RelativeAdView(context, mediaType);
        }
    }
}
