/*
 * Keeps per-slot lists of ad offers in two static maps: one built from the "ads" array of a server
 * response and one from its "sads" array. The "sads" list falls back to package names stored in
 * preferences when that array yields nothing. parseServerResponse clears both maps for the slot
 * and then refills them. getAds re-parses stored server data when its map is empty for the slot,
 * then hands back a random subset. Slot and app id pairs are persisted as a JSON array of strings
 * in shared preferences; saveSlotAppId appends to it, and getSlotIds and getAppId read it back.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.online.sdk.ad2.AdOffer;

public final class AdCache {
    /**
     * Offers built from the "ads" array, keyed by slot id. The map is static, so every instance
     * and caller shares it, and writes to it are made while holding a lock on the map itself.
     */
    private static Map<String, List<AdOffer>> serverAdsMap = new HashMap<>();
    /**
     * Offers built from the "sads" array, or from the stored defaults when that array gives none,
     * keyed by slot id. Every read and write here locks on the map.
     */
    private static Map<String, List<AdOffer>> sadsAdsMap = new HashMap<>();
    private static AdCache instance = null;
    private Context context;
    private final String slotAppIdArrayKey = "slotId_appId_Array";

    /**
     * Building the cache also calls checkReceiver on the SdkCore instance for the same context, so
     * the first getInstance call triggers it.
     */
    private AdCache(Context context) {
        this.context = context;
        SdkCore.getInstance(this.context).checkReceiver();
    }

    /**
     * Creates the instance lazily; the context from the first call is kept, and contexts passed on
     * later calls are ignored.
     */
    public static AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache(context);
        }
        return instance;
    }

    /**
     * Returns the stored list itself, or null when the slot has no entry or the lookup throws.
     */
    public static List<AdOffer> getSadsAds(String slotId) {
        List<AdOffer> list = null;
        try {
            synchronized (sadsAdsMap) {
                list = sadsAdsMap.get(slotId);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return list;
    }

    /**
     * Adds default offers to the caller's list only when that list is non-null and empty. A list
     * that already holds offers is left untouched.
     */
    private void loadDefaultAds(String slotId, String appId, List<AdOffer> list, int adType) {
        if ((list == null || list.size() <= 0) && list != null) {
            try {
                // Defaults are kept per ad type as one comma-separated string of package names; an
                // empty or missing value leaves the list empty.
                String defaultAds = SharedPrefsStore.getString(this.context, "def_ads_data_" + adType, "");
                String[] packageNames = TextUtils.isEmpty(defaultAds) ? null : defaultAds.split(",");
                if (packageNames == null || packageNames.length == 0) {
                    Logger.logDebug(slotId + ",adType:" + adType + ",sads use default data is null.");
                    return;
                }
                for (int index = 0; index < packageNames.length; index++) {
                    AdOffer adOffer = new AdOffer();
                    adOffer.setSlotId(slotId);
                    adOffer.setAppId(appId);
                    // Builds a synthetic id from slot, position and type; slot "s1", index 0 and
                    // adType 2 give "af_s1_0_def_2".
                    StringBuffer adId = new StringBuffer("af_");
                    adId.append(slotId).append("_").append(index).append("_def_").append(adType);
                    adOffer.setAdId(adId.toString());
                    adOffer.setPackageName(packageNames[index]);
                    // Only the "fb_" and "am_" prefixes set a title; any other name leaves the
                    // title unset.
                    if (packageNames[index].startsWith("fb_")) {
                        adOffer.setTitle("facebook");
                    } else if (packageNames[index].startsWith("am_")) {
                        adOffer.setTitle("admob");
                    }
                    adOffer.setOrderIndex(100);
                    // Each default offer is recorded through AfLogTable before it joins the list,
                    // the same as parsed "sads" offers.
                    AfLogTable.saveAfRecord(this.context, adOffer);
                    list.add(adOffer);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Turns the "sads" array into offers for one slot and stores them in sadsAdsMap. A null or
     * empty array falls through to loadDefaultAds.
     */
    private void parseSadsData(JSONArray sads, String slotId, String appId, int adType) {
        try {
            if (sads == null || sads.length() == 0) {
                Logger.logDebug(slotId + ",adType:" + adType + ",sads data is null,use default data");
            }
            List<AdOffer> offers = new ArrayList<>();
            if (sads != null && sads.length() > 0) {
                int index = 0;
                while (index < sads.length()) {
                    JSONObject entry = sads.optJSONObject(index);
                    // Elements that are not JSON objects are skipped without stopping the loop.
                    if (entry != null) {
                        String key = entry.optString("key");
                        String clickValue = entry.optString("click_value");
                        String ecpm = entry.optString("ecpm");
                        String adId = entry.optString("adid");
                        String union = entry.optString("union");
                        // Missing numeric fields read as 0 and missing strings as "", so a partial
                        // entry still becomes an offer.
                        int count = entry.optInt("count");
                        int time = entry.optInt("time");
                        int cacheTime = entry.optInt("cache_time");
                        AdOffer adOffer = new AdOffer();
                        adOffer.setVersionCode(1);
                        adOffer.setAdId(adId);
                        adOffer.setPackageName(key);
                        adOffer.setTitle(union);
                        adOffer.setOrderIndex(count);
                        adOffer.setBid(clickValue);
                        adOffer.setScale(ecpm);
                        adOffer.setSlotId(slotId);
                        adOffer.setAppId(appId);
                        // The "time" field feeds the cache timeout and "cache_time" feeds the
                        // retry interval.
                        adOffer.setCacheTimeout(time);
                        adOffer.setRetryInterval(cacheTime);
                        offers.add(adOffer);
                        AfLogTable.saveAfRecord(this.context, adOffer);
                    }
                    index++;
                }
            }
            // Defaults are tried only when no entry produced an offer.
            if (offers.size() <= 0) {
                loadDefaultAds(slotId, appId, offers, adType);
            }
            // An empty result stores nothing. After parseServerResponse has removed the slot, the
            // slot then has no sads list at all.
            if (offers.size() > 0) {
                synchronized (sadsAdsMap) {
                    sadsAdsMap.put(slotId, offers);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns null when nothing is stored or the stored text is not a valid JSON array. Callers
     * must treat null as "no slots saved".
     */
    private JSONArray readSlotAppIdArray() {
        JSONArray array = null;
        try {
            String saved = SharedPrefsStore.getString(this.context, "slotId_appId_Array", "");
            if (!TextUtils.isEmpty(saved)) {
                array = new JSONArray(saved);
            }
        } catch (Exception e) {
            Logger.logError(e);
            array = null;
        }
        return array;
    }

    /**
     * Returns the first part of a stored "slot|app" entry, or "" when the entry is empty, that
     * part is empty, or splitting throws.
     */
    private static String extractSlotId(String entry) {
        try {
            if (!TextUtils.isEmpty(entry)) {
                String slotId = AdUtils.splitValues(entry)[0];
                if (!TextUtils.isEmpty(slotId)) {
                    return slotId;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return "";
    }

    /**
     * Returns null when no array is stored. Otherwise it returns a possibly empty list, and
     * entries whose slot id comes out empty are left out.
     */
    public final List<String> getSlotIds() {
        JSONArray array = readSlotAppIdArray();
        if (array != null) {
            try {
                int length = array.length();
                List<String> slotIds = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    String slotId = extractSlotId(array.optString(i));
                    if (!TextUtils.isEmpty(slotId)) {
                        slotIds.add(slotId);
                    }
                }
                return slotIds;
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return null;
    }

    /**
     * Serves from memory first and re-parses persisted server data only when the slot's list is
     * missing or empty. It returns null when no offers result or anything throws.
     */
    public final List<AdOffer> getAds(String slotId, String appId) {
        try {
            List<AdOffer> list = serverAdsMap.get(slotId);
            if (list == null || list.size() == 0) {
                // Re-parsing with adType 0 also rebuilds the slot's sads list, because
                // parseServerResponse always resets both maps.
                parseServerResponse(CompressUtils.decodeAndInflate(RefererConfig.getServerData(this.context, slotId)), slotId, appId, 0);
                list = serverAdsMap.get(slotId);
            }
            if (list != null && list.size() > 0) {
                // The sample size comes from the preference slotId + "share_random_num" and
                // defaults to 5 when unset.
                return AdUtils.pickRandom(list, SharedPrefsStore.getInt(this.context, slotId + "share_random_num", 5));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * Rebuilds both offer lists for one slot from a JSON response. Sads are parsed first, then
     * "ads" entries are filtered against the device package list and the slot's pp-only values.
     */
    public final void parseServerResponse(String response, String slotId, String appId, int adType) {
        boolean sadsParsed = false;
        try {
            // Both maps are cleared before parsing, so an empty or bad response leaves no stale
            // offers behind.
            synchronized (serverAdsMap) {
                serverAdsMap.remove(slotId);
            }
            synchronized (sadsAdsMap) {
                sadsAdsMap.remove(slotId);
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                parseSadsData(json.optJSONArray("sads"), slotId, appId, adType);
                // Set only after sads parsing returns. Empty text or invalid JSON leaves it false,
                // and the finally block then loads the defaults.
                sadsParsed = true;
                JSONArray ads = json.optJSONArray("ads");
                if (ads == null || ads.length() == 0) {
                    Logger.logDebug("ou server data is null");
                } else {
                    int length = ads.length();
                    Logger.logDebug("ou server data list size = " + length);
                    List<AdOffer> offers = new ArrayList<>();
                    List<String> packageList = AdUtils.getPackageList(this.context);
                    // Per-slot values from AdPrefs that isFiltered checks each package name
                    // against.
                    String[] ppOnly = AdUtils.splitValues(AdPrefs.getPpOnly(this.context, slotId));
                    for (int index = 0; index < length; index++) {
                        JSONObject entry = ads.optJSONObject(index);
                        if (entry != null) {
                            String pname = entry.optString("pname");
                            // Skip packages that are excluded for this device or slot
                            if (!TextUtils.isEmpty(pname) && !AdUtils.shouldSkip(this.context, pname)
                                    && !AdUtils.isFiltered(pname, packageList, ppOnly)) {
                                String advId = entry.optString("adv_id");
                                // An entry also needs a non-empty "adv_id"; without one it is
                                // dropped even if its package passed the filters.
                                if (!TextUtils.isEmpty(advId)) {
                                    AdOffer adOffer = new AdOffer();
                                    adOffer.setSlotId(slotId);
                                    adOffer.setAppId(appId);
                                    adOffer.setAdId(advId);
                                    adOffer.setPackageName(pname);
                                    adOffer.setTitle(entry.optString("title"));
                                    adOffer.setContent(entry.optString("content"));
                                    adOffer.setCallToAction(entry.optString("call_to_action"));
                                    adOffer.setClickUrl(entry.optString("click_url"));
                                    adOffer.setIconUrl(entry.optString("icon"));
                                    adOffer.setImageVertical(entry.optString("img_v"));
                                    adOffer.setImageHorizontal(entry.optString("img_h"));
                                    // Extra fields come from AdJsonParser applied to the whole
                                    // entry with mode 1.
                                    adOffer.setExtras(AdJsonParser.parse(entry, 1));
                                    adOffer.setDnp(entry.optInt("dnp"));
                                    offers.add(adOffer);
                                }
                            }
                        }
                    }
                    // The package list is cleared once filtering is done, so it is not reused
                    // after this call.
                    if (packageList != null) {
                        packageList.clear();
                    }
                    // As with sads, an all-filtered result stores nothing for the slot.
                    if (offers.size() > 0) {
                        synchronized (serverAdsMap) {
                            serverAdsMap.put(slotId, offers);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            // Fall back to the default sads data when the response was not parsed
            if (!sadsParsed) {
                parseSadsData(null, slotId, appId, adType);
            }
        }
    }

    /**
     * Scans the saved "slot|app" entries and returns the second part of the first whose first part
     * equals slotId. It returns "" when none matches.
     */
    public final String getAppId(String slotId) {
        JSONArray array = readSlotAppIdArray();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    String[] parts = AdUtils.splitValues(array.optString(i));
                    // A malformed entry, for example one with no second part, throws inside this
                    // try; it is logged and the scan moves on to the next entry.
                    if (slotId.equals(parts[0])) {
                        return parts[1];
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
        return "";
    }

    /**
     * Adds a slot/app pair only when the sanitized slot id is not yet saved. A second call with
     * the same slot and a different app id changes nothing.
     */
    public final void saveSlotAppId(String rawSlotId, String rawAppId) {
        try {
            boolean found;
            String slotId = AdUtils.sanitize(rawSlotId);
            String appId = AdUtils.sanitize(rawAppId);
            JSONArray array = readSlotAppIdArray();
            if (array != null) {
                found = false;
                for (int index = 0; index < array.length(); index++) {
                    if (slotId.equals(AdUtils.splitValues(array.get(index).toString())[0])) {
                        found = true;
                        break;
                    }
                }
            } else {
                array = new JSONArray();
                found = false;
            }
            if (!found) {
                // Stored as slotId + "|" + appId, and the whole array is written back to
                // preferences.
                array.put(slotId + "|" + appId);
                SharedPrefsStore.putString(this.context, "slotId_appId_Array", array.toString());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
