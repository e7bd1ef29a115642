package com.telbevex.boostmaster.pro.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.telbevex.boostmaster.pro.data.AppLockManager;
import com.telbevex.boostmaster.pro.ui.activity.ApplockActivity;
import com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity;

import java.util.Random;

/** Helpers shared by the screens. */
public class AppUtils2 {
    private static final Random RANDOM = new Random();
    private static final int THUMBNAIL_PX = 96;

    /** A random whole number from min to max, both included. */
    public static int randomIntBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A random whole number from 0 up to, but not including, bound. */
    public static int randomIntBelow(int bound) {
        return RANDOM.nextInt(bound);
    }

    public static float randomFloat(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The screen's width and height in px. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Lets the content draw under a see-through status bar (KitKat and later). */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A small thumbnail of the image file, or null when it cannot be decoded. */
    public static Bitmap decodeSampledBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_PX
                && options.outHeight / (sampleSize * 2) >= THUMBNAIL_PX) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean containsString(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (TextUtils.equals(item, value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSystemApp(PackageInfo info) {
        return info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** A length of time as days and hours, or hours and minutes when under a day: "3d 4h". */
    public static String formatDuration(long millis) {
        long minutes = Math.max(millis, 0) / 60000;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            return days + "d " + (hours % 24) + "h";
        }
        return hours + "h " + (minutes % 60) + "m";
    }

    /** Opens the address in the app's own private browser. */
    public static void openUrlInApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, PrivateBrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Empties the system clipboard when it holds this text. */
    public static void clearClipboardIfMatches(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0
                && TextUtils.equals(clip.getItemAt(0).getText(), text)) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Opens the app lock: setting the password when none is set yet, else unlocking. */
    public static void openAppLockScreen(Context context) {
        String password;
        if (PrefsUtils.getInt(context, "applock_pwd_type", 0) == 0) {
            password = PrefsUtils.getString(context, "applock_pwd_gesture", "");
        } else {
            password = PrefsUtils.getString(context, "applock_pwd_num", "");
        }
        Intent intent = new Intent(context, ApplockActivity.class);
        intent.putExtra("setpwd", TextUtils.isEmpty(password));
        intent.putExtra("applock_mainenter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Clears the wrong-attempt counts of every locked app when the lock screen is left. */
    public static void removeAllAppLocks(Context context) {
        AppLockManager manager = AppLockManager.getInstance(context);
        manager.resetAll(manager.actionErrorCount);
    }
}
