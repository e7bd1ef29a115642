package com.online.sdk.balinter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.online.sdk.ad2.AdOffer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AdUtils {
    /** The Android id that many devices share, so it cannot tell one device. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** {width, height} in px. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** "slot|app" or a comma list as its parts; empty text gives none. */
    public static String[] splitValues(String values) {
        if (TextUtils.isEmpty(values)) {
            return new String[0];
        }
        return values.split("[|,]");
    }

    /** Text fit to be stored in a "slot|app" pair: trimmed, without "|"; null gives "". */
    public static String sanitize(String value) {
        return value == null ? "" : value.replace("|", "").trim();
    }

    /** Whether this action was already logged today for the offer, and if not marks it so. */
    public static boolean isAlreadyRecorded(Context context, String kpi, AdOffer offer) {
        String key = "rec_" + kpi + "_" + offer.getSlotId() + "_" + offer.getAdId() + "_" + offer.getPackageName();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(SharedPrefsStore.getString(context, key, ""))) {
            return true;
        }
        SharedPrefsStore.putString(context, key, today);
        return false;
    }

    /** An offer is left out when its app is installed, or when the slot shows only other packages. */
    public static boolean isFiltered(String pkg, List<String> installed, String[] ppOnly) {
        if (installed != null && installed.contains(pkg)) {
            return true;
        }
        return ppOnly != null && ppOnly.length > 0 && !Arrays.asList(ppOnly).contains(pkg);
    }

    /** The app never advertises itself. */
    public static boolean shouldSkip(Context context, String pkg) {
        return context.getPackageName().equals(pkg);
    }

    /** The installed packages' names. */
    public static List<String> getPackageList(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /** Up to count offers picked at random. */
    public static List<AdOffer> pickRandom(List<AdOffer> offers, int count) {
        List<AdOffer> copy = new ArrayList<>(offers);
        Collections.shuffle(copy);
        return copy.size() > count ? new ArrayList<>(copy.subList(0, count)) : copy;
    }

    /** True when the device's Android id cannot tell it apart from others. */
    public static boolean shouldUseFallbackId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return SHARED_ANDROID_ID.equals(androidId);
    }
}
