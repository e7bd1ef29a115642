package com.online.sdk.balinter;

import android.content.Context;
import android.text.TextUtils;

import com.online.sdk.ad2.AdOffer;

/** Resolves a clicked offer to the app it advertises; adInfo stays null for network ads. */
public final class AdInstaller {
    final Context context;
    AdOffer adInfo;

    public AdInstaller(Context context, AdOffer offer) {
        this.context = context.getApplicationContext();
        String pkg = offer == null ? null : offer.getPackageName();
        if (!TextUtils.isEmpty(pkg) && !pkg.startsWith("fb_") && !pkg.startsWith("am_")) {
            adInfo = offer;
        }
    }
}
