/*
 * Reads a JSON configuration string for one ad slot and writes its values to persistent storage,
 * mostly through SharedPrefsStore under keys made by prefixing each setting name with the slot ID.
 * Once the string parses, the top-level "pp_only" value is stored first. The optional "sconfig"
 * object then feeds both preferences and a SlotStore record, and the optional "config" object
 * feeds preferences and RefererConfig. Each value is written as soon as it is read, so a failure
 * midway leaves the earlier values stored while the method returns false.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Ad Config Parser
 * Responsible for parsing ad configuration JSON and persisting settings
 */
public final class AdConfigParser {

    /**
     * Parse and apply ad configuration
     * @param context The Context object
     * @param slotId Ad slot ID, used as prefix of the stored keys
     * @param configJson The configuration JSON string
     * @return true if parsing succeeded and a "config" object was present, false otherwise
     */
    public static boolean applyConfig(Context context, String slotId,
                                     String configJson) {
        boolean result = false;

        try {
            // Null or empty input returns false before any parsing, so nothing stored for the slot
            // changes.
            if (TextUtils.isEmpty(configJson)) {
                return result;
            }

            // Malformed JSON throws a JSONException here, which the catch turns into a false
            // result with nothing written.
            JSONObject jsonObj = new JSONObject(configJson);
            // A missing "pp_only" yields the empty string, and that value is still stored, so it
            // overwrites any earlier setting with "".
            String ppOnly = jsonObj.optString("pp_only", "");

            // PPOnly configuration
            AdPrefs.setPpOnly(context, slotId, ppOnly);
            Logger.logDebug(slotId + " pponly = " + ppOnly);

            // "sconfig" section
            JSONObject adlibJson = jsonObj.optJSONObject("sconfig");

            if (adlibJson != null) {
                // Load ad number
                int loadAdNum = adlibJson.optInt("load_ad_num", 1);
                // Keys join the slot ID and the setting name with no separator: slot "s1" gives
                // "s1share_load_ad_num". org.json's optInt also accepts a numeric string such as
                // "3" and falls back to 1 when the value is absent or unparseable.
                SharedPrefsStore.putInt(context, slotId + "share_load_ad_num",
                          loadAdNum);
                Logger.logDebug(slotId + " load ad num = "
                          + loadAdNum);

                // ECPM rate min (default 0.8)
                String ecpmRateMin = adlibJson.optString("rate_min", "0.8");
                SharedPrefsStore.putString(context, slotId + "ecpm_rate_min",
                          ecpmRateMin);

                // ECPM rate max (default 1.2)
                String ecpmRateMax = adlibJson.optString("rate_max", "1.2");
                SharedPrefsStore.putString(context, slotId + "ecpm_rate_max",
                          ecpmRateMax);

                // These four reads have no explicit default. Absent keys give "" for the strings
                // and 0 for the numbers, and those values still go into the saved record.
                String backupMarkPer = adlibJson.optString("mark_per");
                String backupMarkTime = adlibJson.optString("mark_time");
                long backupTotalTime = adlibJson.optLong("total_time");
                int backupTotalnum = adlibJson.optInt("total_num");

                AdRecord record = new AdRecord();
                record.slotId = slotId;
                record.markPer = backupMarkPer;
                record.markTime = backupMarkTime;
                record.totalNum = backupTotalnum;
                record.totalTime = backupTotalTime;

                // Runs only when "sconfig" is present; otherwise the slot data kept by SlotStore
                // is left as it was.
                SlotStore.saveSlot(context, record);
            }

            // Main configuration
            JSONObject configJsonObj = jsonObj.optJSONObject("config");

            // Only this section decides the return value: a config holding just "pp_only" and
            // "sconfig" stores those values yet returns false.
            if (configJsonObj != null) {
                // Interval time to get ad data
                int intervalTime = configJsonObj.optInt("t_adv", 7200);
                SharedPrefsStore.putLong(context, slotId + "interval_time_get_ad_data",
                          (long) intervalTime);

                // Refer time
                int referTime = configJsonObj.optInt("t_refer", 12);
                // The refer times go through RefererConfig rather than SharedPrefsStore, with the
                // slot ID passed as the last argument instead of being used as a key prefix here.
                RefererConfig.setReferTime(context, referTime, slotId);
                Logger.logDebug(slotId + " refer time =" + referTime);

                // Refer long time
                int referLongTime = configJsonObj.optInt("refer_long_time", 24);
                RefererConfig.setReferLongTime(context, referLongTime, slotId);
                Logger.logDebug(slotId + " refer long time = "
                          + referLongTime);

                // Random num (default 5)
                int randomNum = configJsonObj.optInt("random_num", 5);
                SharedPrefsStore.putInt(context, slotId + "share_random_num",
                          randomNum);

                // Pre-load - Total
                int preloadTotalTime = configJsonObj.optInt("p_total", 1);
                SharedPrefsStore.putInt(context,
                          slotId + "share_preload_total_time",
                          preloadTotalTime);

                // Pre-load - Success count
                int preloadSuccTime = configJsonObj.optInt("p_succ", 1);
                SharedPrefsStore.putInt(context,
                          slotId + "share_preload_succ_time",
                          preloadSuccTime);

                int preloadSpTotal = configJsonObj.optInt("sp_total", 2);
                SharedPrefsStore.putInt(context,
                          slotId + "share_preload_sptotal",
                          preloadSpTotal);

                int preloadSpSucc = configJsonObj.optInt("sp_succ", 2);
                SharedPrefsStore.putInt(context,
                          slotId + "share_preload_spsucc",
                          preloadSpSucc);

                int preloadCpTotal = configJsonObj.optInt("cp_total", 3);
                SharedPrefsStore.putInt(context,
                          slotId + "share_preload_cptotal",
                          preloadCpTotal);

                int preloadCpSucc = configJsonObj.optInt("cp_succ", 3);
                SharedPrefsStore.putInt(context,
                          slotId + "share_preload_cpsucc",
                          preloadCpSucc);

                // Turn on click to track
                int isCgt = configJsonObj.optInt("is_cgt", 0);
                SharedPrefsStore.putInt(context, slotId + "click_to_track",
                          isCgt);
                Logger.logDebug(slotId + " is cgt = " + isCgt);

                // Reached only after every write in the "config" block has returned without
                // throwing.
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(e);
            // Any exception, including one from a storage call, lands here, and values written
            // before it stay stored.
            result = false;
        }

        return result;
    }
}
