/*
 * Gathers device, locale, account, SIM and network facts as short strings for the SDK. Static
 * getters read only Build and the default Locale, while instance getters need the Context given to
 * the constructor. Most getters pass their result through limitLength and catch every exception,
 * so a failure usually yields "" rather than null or a thrown error.
 */
package com.online.sdk.balinter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class DeviceInfo {
    private final String sdkVersion = "fl_1.0.0.4";

    private final String mobileNetworkName = "mobile";

    /**
     * Truncates to the first 100 characters, and null or empty input yields "". Example: a
     * 130-character build string comes back as its first 100 characters, while "Pixel" is returned
     * unchanged.
     */
    private static String limitLength(String src) {
        String value = "";
        try {
            if (!TextUtils.isEmpty(src)) {
                int maxLength = 100;
                int currentLength = 0;
                currentLength = src.length();
                if (currentLength > maxLength) {
                    currentLength = maxLength;
                }
                value = src.substring(0, currentLength);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return value;
    }

    public static String getBuildDisplay() {
        String buildDisplay = "";
        try {
            buildDisplay = DeviceInfo.limitLength(Build.DISPLAY);
        } catch (Exception e) {
            Logger.logError(e);
        }
        return buildDisplay;
    }


    /**
     * Returns the same fixed version string on every call; doLog only decides whether it is also
     * written to the debug log.
     */
    public static String getSdkVersion(boolean doLog) {
        if (doLog) {
            Logger.logDebug("version fl_1.0.0.4");
        }
        return "fl_1.0.0.4";
    }

    /**
     * Manufacturer and model are joined with one space before truncation, so the 100-character
     * limit applies to the combined text.
     */
    public static String getDeviceName() {
        String deviceName = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            deviceName = manufacturer + " " + model;
            deviceName = limitLength(deviceName);
        } catch (Exception e) {
            e.toString();
        }
        return deviceName;
    }

    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
            model = limitLength(model);
        } catch (Exception e) {
            e.toString();
        }
        return model;
    }

    public static String getManufacturer() {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
            manufacturer = limitLength(manufacturer);
        } catch (Exception e) {
            e.toString();
        }
        return manufacturer;
    }

    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = Build.VERSION.RELEASE;
            osVersion = DeviceInfo.limitLength(osVersion);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return osVersion;
    }

    /**
     * API level 26 is Android 8.0, and any earlier level returns false.
     */
    public static boolean isOreoOrLater() {
        boolean flag = false;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                flag = true;
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return flag;
    }

    /**
     * Unlike the language getter, the country code is not passed through limitLength; it is empty
     * when the default locale has no country.
     */
    public static String getCountry2() {
        String country2 = "";
        try {
            Locale locale = Locale.getDefault();
            country2 = locale.getCountry();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return country2;
    }

    //2-character language code
    public static String getLanguage2() {
        String language2 = "";
        try {
            Locale locale = Locale.getDefault();
            language2 = locale.getLanguage();
            language2 = DeviceInfo.limitLength(language2);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return language2;
    }

    /**
     * Supplies the content resolver, system services, account manager and package path for the
     * instance getters below.
     */
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public final String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = DeviceInfo.limitLength(androidId);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return androidId;
    }

    public final String getSimCountry(boolean doLog) {
        String simNation = "";
        try {
            // A non-empty value stored in AdPrefs takes priority over the SIM, so TelephonyManager
            // is asked only when that value is empty.
            simNation = AdPrefs.getDebugNa(this.context);
            if (TextUtils.isEmpty(simNation)) {
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                simNation = telephonyManager.getSimCountryIso();
            }
            if (doLog) {
                Logger.logDebug("sim nation " + simNation);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
            // Reset so that any failure returns "" even if a preference value was already read.
            simNation = "";
        }
        return simNation;
    }

    /**
     * Formats the first two entries of AdUtils.getScreenSize as "a_b", e.g. {1080, 2340} gives
     * "1080_2340"; a null or shorter array gives "". There is no try block here, so an exception
     * from getScreenSize reaches the caller.
     */
    public final String getScreenResolution() {
        int[] screenSize = AdUtils.getScreenSize(this.context);
        String resolutionStr = "";
        if (screenSize != null && screenSize.length > 1) {
            StringBuffer buffer = new StringBuffer().append(screenSize[0]);
            buffer.append("_");
            buffer.append(screenSize[1]);
            resolutionStr = buffer.toString();
        }
        return resolutionStr;
    }

    public final String getGoogleAccount() {
        String googleAcount = "";
        try {
            String gmail = "";
            Account[] accounts = AccountManager.get(this.context).getAccountsByType("com.google");
            // The loop overwrites gmail on each pass, so only the last com.google account's name
            // is kept; with no accounts the result is "".
            for (Account account : accounts) {
                gmail = account.name;
            }
            gmail = DeviceInfo.limitLength(gmail);
            googleAcount = gmail;
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return googleAcount;
    }

    public final String getNetworkType() {
        String netType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and the
            // NullPointerException that follows is caught below, yielding "".
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            netType = activeNetInfo.getTypeName();
            // A "mobile" connection is reported by the network's extra info instead of its type
            // name; other types such as "WIFI" are returned as is.
            if (netType.equals(this.mobileNetworkName)) {
                netType = activeNetInfo.getExtraInfo();
            }
        } catch (Exception ex) {
            // Only a fixed debug message is logged here, not the exception itself.
            Logger.logDebug("get net type err");
        }
        return netType;
    }

    public final String getApkPath() {
        String apkPath = "";
        try {
            apkPath = this.context.getPackageCodePath();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return apkPath;
    }

}
