package com.online.sdk.balinter;

import android.content.Context;
import android.text.TextUtils;

/**
 * Request URL Builder
 * Responsible for building ad request parameters
 */
public final class RequestUrlBuilder {
    /**
     * Build ad request query string
     * @param context The Context object
     * @param cId Value of the c_id parameter
     * @param appId Application ID
     * @param commonName Image size type (10, 20 or 30)
     * @return Built query string, or an empty string on error
     */
    public static String buildRequestUrl(Context context,
                                        String cId, String appId, int commonName) {
        // Stays empty if anything throws, so callers get "" rather than a partial query string.
        String requestUrl = "";

        try {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            DeviceScreen deviceScreen = new DeviceScreen(context);
            StringBuffer sbBuffer = new StringBuffer();

            // UDID
            String udidEnd = deviceInfo.getAndroidId();
            // Debug builds, a missing UDID, or a positive fallback check all send the same fixed
            // identifier.
            if (Logger.isDebug() ||
                       TextUtils.isEmpty(udidEnd) ||
                       AdUtils.shouldUseFallbackId(context)) {
                udidEnd = "server_to_server_cache_udid";
            }
            String aId = ReferUtils.urlEncode(udidEnd);

            // Network connection type
            String network = NetworkUtils.getNetworkSubtype(context);

            // Country
            String nation = deviceInfo.getSimCountry(true);

            // Device model
            String deviceName = ReferUtils.urlEncode(DeviceInfo.getDeviceName());

            // This is a bare query string with no leading "?". Only the values wrapped in
            // urlEncode are escaped; the rest are appended as given.
            sbBuffer.append("d_name=").append(deviceName);
            sbBuffer.append("&c_id=").append(cId);
            sbBuffer.append("&a_id=").append(aId);
            sbBuffer.append("&network=").append(network);
            sbBuffer.append("&n_nation=").append(nation);
            sbBuffer.append("&gaid=");

            // Get GP Ad id
            String gpAdId = GoogleAdIdProvider.getGpAdId(context);
            // Uses the stored advertising ID first and fetches one only when none is stored.
            if (TextUtils.isEmpty(gpAdId)) {
                gpAdId = GoogleAdIdProvider.fetchGpAdId(context);
            }
            sbBuffer.append(gpAdId);

            sbBuffer.append("&appid=").append(appId);

            // Android OS version
            String sLocAndroidVersion = DeviceInfo.getOsVersion();
            sbBuffer.append("&osv=").append(sLocAndroidVersion);

            String appVersionName = ReferUtils.urlEncode(DeviceInfo
                      .getSdkVersion(true));
            sbBuffer.append("&v=").append(appVersionName);

            // Package name of the app
            String packageName = context.getPackageName();
            sbBuffer.append("&pk=").append(packageName);

            // The "dmf" value reuses the encoded device name.
            String sLocManufacturer = deviceName;
            sbBuffer.append("&dmf=").append(sLocManufacturer);

            String sDpiValue = ReferUtils.urlEncode(DeviceInfo
                      .getBuildDisplay());
            sbBuffer.append("&dpd=").append(sDpiValue);

            // Resolution
            String resolution = deviceInfo.getScreenResolution();
            sbBuffer.append("&dt=").append(resolution);

            // Ad image size type
            sbBuffer.append("&imgsize=");
            // Any other size type leaves "imgsize=" with an empty value.
            switch (commonName) {
                case 10:
                    sbBuffer.append("1200_628");
                    break;
                case 20:
                    sbBuffer.append("400_760");
                    break;
                case 30:
                    sbBuffer.append("600_300");
                    break;
            }

            // Language
            String language = ReferUtils.urlEncode(DeviceInfo
                      .getLanguage2());
            sbBuffer.append("&lang=").append(language);

            // Ins time
            sbBuffer.append("&ins_time=").append(
                      AdPrefs.getFirstLaunchTime(context));

            requestUrl = sbBuffer.toString();
        } catch (Exception e) {
            Logger.logError(e);
        }

        return requestUrl;
    }
}
