/*
 * Builds a single space-separated description of the app and device, used unless a user agent is
 * already stored in AdPrefs. Each helper returns a short label and logs its own failures, and
 * getDeviceInfoArray assembles them with DeviceInfo and AdUtils values in a fixed order.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public final class SystemInfo {

    public static String getSystemInfo(Context context) {
        String info = "";
        try {
            info = AdPrefs.getUserAgent(context);
            // The stored user agent wins whenever it is non-empty, and the device fields are
            // gathered only otherwise.
            if (TextUtils.isEmpty(info)) {
                String[] dev = getDeviceInfoArray(context);
                String sep = " ";
                // Fields are joined with single spaces, but the device name itself contains a
                // space, so the string cannot be split back into fields by spaces alone. An empty
                // array from a failure joins to "".
                info = TextUtils.join(sep, dev);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return info;
    }

    private static String getAppVersion(Context context) {
        String appVersionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            String pkgName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            // If the package lookup throws, the exception is caught here and the version stays "".
            appVersionName = packageInfo.versionName;
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return appVersionName;
    }

    // "phone", "tablet" or "unknown"
    private static String getScreenType(Context context) {
        String screenType = "";
        try {
            DeviceScreen screen = new DeviceScreen(context);
            screenType = screen.getDeviceType();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return screenType;
    }

    // "normal", "long" or "unknown"
    private static String getScreenLayoutType(Context context) {
        String screenLayoutType = "";
        try {
            DeviceScreen screen = new DeviceScreen(context);
            int screenLayout = screen.getScreenLayout();
            // Only the long-screen bits are examined; a layout of 0, which getScreenLayout returns
            // on failure, falls to "unknown".
            switch(screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) {
                case Configuration.SCREENLAYOUT_LONG_NO:
                    screenLayoutType = "normal";
                    break;
                case Configuration.SCREENLAYOUT_LONG_YES:
                    screenLayoutType = "long";
                    break;
                default:
                    screenLayoutType = "unknown";
                    break;
            }

        } catch (Exception ex) {
            Logger.logError(ex);
            screenLayoutType = "unknown";
        }
        return screenLayoutType;
    }

    // "low", "high" or "unknown"
    private static String getDensityBucket(Context context) {
        String densityBucket = "unknown";
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if(metrics != null) {
                int density = metrics.densityDpi;
                // A density of 0 stays "unknown"; otherwise only values below 140 or above 200 get
                // a label, so 140 to 200 inclusive, e.g. 160, also stays "unknown", while 320
                // gives "high".
                if(density == 0) {
                    densityBucket = "unknown";
                }
                else if(density < 140) {
                    densityBucket = "low";
                }
                else if(density > 200) {
                    densityBucket = "high";
                }
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return densityBucket;
    }

    private static String[] getDeviceInfoArray(Context context) {
        String[] deviceInfo = new String[0];
        try {
            DeviceInfo info = new DeviceInfo(context);
            int[] screensize = AdUtils.getScreenSize(context);
            // Entries run: package, app version, screen type, device name, "android", OS version,
            // language, country, resolution, layout, density bucket, then the second and first
            // screen-size values. A null or short screensize makes the last two entries throw, and
            // the whole array falls back to empty.
            deviceInfo = new String[]{
                    context.getPackageName(),
                    getAppVersion(context),
                    getScreenType(context),
                    DeviceInfo.getDeviceName(),
                    "android",
                    DeviceInfo.getOsVersion(),
                    DeviceInfo.getLanguage2(),
                    DeviceInfo.getCountry2(),
                    info.getScreenResolution(),
                    getScreenLayoutType(context),
                    getDensityBucket(context),
                    Integer.toString(screensize[1]),
                    Integer.toString(screensize[0]),
            };
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return deviceInfo;
    }

}
