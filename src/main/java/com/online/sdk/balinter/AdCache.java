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

/**
 * Process-wide holder of parsed ad lists keyed by slot id. The maps are static and shared by every
 * caller.
 */
public final class AdCache {
    private static Map<String, List<AdOffer>> serverAdsMap = new HashMap<>();
    private static Map<String, List<AdOffer>> sadsAdsMap = new HashMap<>();
    /**
     * Created lazily; the context from the first getInstance call is the one kept.
     */
    private static AdCache instance = null;
    private Context context;
    private final String slotAppIdArrayKey = "slotId_appId_Array";

    private AdCache(Context context) {
        this.context = context;
        // Runs once, when the singleton is first built.
        SdkCore.getInstance(this.context).checkReceiver();
    }

    public static AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache(context);
        }
        return instance;
    }

    /**
     * Returns the stored list itself, or null when the slot has none. Changes made by the caller
     * alter the cache.
     */
    public static List<AdOffer> getSadsAds(String str) {
        List<AdOffer> list = null;
        try {
            synchronized (sadsAdsMap) {
                list = sadsAdsMap.get(str);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return list;
    }

    private void loadDefaultAds(String str, String str2, List<AdOffer> list, int i) {
        // Only runs for a non-null, empty list, which it fills in place.
        if ((list == null || list.size() <= 0) && list != null) {
            try {
                // Defaults are a comma-separated list stored per ad type.
                String defaultAds = SharedPrefsStore.getString2(this.context, "def_ads_data_" + i, "");
                String[] split = TextUtils.isEmpty(defaultAds) ? null : defaultAds.split(",");
                if (split == null || split.length == 0) {
                    Logger.logDebug(str + ",adType:" + i + ",sads use default data is null.");
                    return;
                }
                for (int i2 = 0; i2 < split.length; i2++) {
                    AdOffer adOffer = new AdOffer();
                    adOffer.setSlotId(str);
                    adOffer.setAppId(str2);
                    // Builds ids such as af_s1_0_def_2 for slot s1, entry 0, type 2.
                    StringBuffer stringBuffer = new StringBuffer("af_");
                    stringBuffer.append(str).append("_").append(i2).append("_def_").append(i);
                    adOffer.setAdId(stringBuffer.toString());
                    adOffer.setPackageName(split[i2]);
                    // Only fb_ and am_ prefixes set a title; other entries keep none.
                    if (split[i2].startsWith("fb_")) {
                        adOffer.setTitle("facebook");
                    } else if (split[i2].startsWith("am_")) {
                        adOffer.setTitle("admob");
                    }
                    adOffer.setOrderIndex(100);
                    AfLogTable.saveAfRecord(this.context, adOffer);
                    list.add(adOffer);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private void parseSadsData(JSONArray jSONArray, String str, String str2, int i) {
        try {
            // A null or empty array only logs here; the default data is filled in further down.
            if (jSONArray == null || jSONArray.length() == 0) {
                Logger.logDebug(str + ",adType:" + i + ",sads data is null,use default data");
            }
            List<AdOffer> arrayList = new ArrayList<>();
            if (jSONArray != null && jSONArray.length() > 0) {
                int i2 = 0;
                while (i2 < jSONArray.length()) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("key");
                        String optString2 = optJSONObject.optString("click_value");
                        String optString3 = optJSONObject.optString("ecpm");
                        String optString4 = optJSONObject.optString("adid");
                        String optString5 = optJSONObject.optString("union");
                        // Missing numbers read as 0 and missing strings as empty, through optInt
                        // and optString.
                        int optInt = optJSONObject.optInt("count");
                        int optInt2 = optJSONObject.optInt("time");
                        int optInt3 = optJSONObject.optInt("cache_time");
                        AdOffer adOffer = new AdOffer();
                        adOffer.setVersionCode(1);
                        adOffer.setAdId(optString4);
                        adOffer.setPackageName(optString);
                        adOffer.setTitle(optString5);
                        adOffer.setOrderIndex(optInt);
                        adOffer.setBid(optString2);
                        adOffer.setScale(optString3);
                        adOffer.setSlotId(str);
                        adOffer.setAppId(str2);
                        adOffer.setCacheTimeout(optInt2);
                        adOffer.setRetryInterval(optInt3);
                        arrayList.add(adOffer);
                        AfLogTable.saveAfRecord(this.context, adOffer);
                    }
                    i2++;
                }
            }
            // Defaults are used only when the server gave no usable entry.
            if (arrayList.size() <= 0) {
                loadDefaultAds(str, str2, arrayList, i);
            }
            // The map is written only for a non-empty list, so with no data and no defaults the
            // slot keeps no entry.
            if (arrayList.size() > 0) {
                synchronized (sadsAdsMap) {
                    sadsAdsMap.put(str, arrayList);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns null, not an empty array, when nothing is stored or the stored text is not valid
     * JSON.
     */
    private JSONArray readSlotAppIdArray() {
        JSONArray jSONArray = null;
        try {
            String saved = SharedPrefsStore.getString2(this.context, "slotId_appId_Array", "");
            if (!TextUtils.isEmpty(saved)) {
                jSONArray = new JSONArray(saved);
            }
        } catch (Exception e) {
            Logger.logError(e);
            jSONArray = null;
        }
        return jSONArray;
    }

    /**
     * Returns the first field of a stored entry, or an empty string when it is missing or
     * unreadable.
     */
    private static String extractSlotId(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                String str2 = AdUtils.splitValues(str)[0];
                if (!TextUtils.isEmpty(str2)) {
                    return str2;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return "";
    }

    /**
     * Returns null when no slots are stored; entries without a slot id are skipped.
     */
    public final List<String> getSlotIds() {
        JSONArray readSlotAppIdArray = readSlotAppIdArray();
        if (readSlotAppIdArray != null) {
            try {
                int length = readSlotAppIdArray.length();
                List<String> arrayList = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    String extractSlotId = extractSlotId(readSlotAppIdArray.optString(i));
                    if (!TextUtils.isEmpty(extractSlotId)) {
                        arrayList.add(extractSlotId);
                    }
                }
                return arrayList;
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return null;
    }

    /**
     * Falls back to the persisted compressed response when the slot has no parsed ads in memory.
     */
    public final List<AdOffer> getAds(String str, String str2) {
        try {
            List<AdOffer> list = serverAdsMap.get(str);
            if (list == null || list.size() == 0) {
                // Reparsing with adType 0 also rebuilds this slot's sads list using the type-0
                // defaults.
                parseServerResponse(CompressUtils.decodeAndInflate(RefererConfig.getServerData(this.context, str)), str, str2, 0);
                list = serverAdsMap.get(str);
            }
            if (list != null && list.size() > 0) {
                // Returns a random pick sized by the per-slot share_random_num value, which
                // defaults to 5.
                return AdUtils.pickRandom(list, SharedPrefsStore.getInt2(this.context, str + "share_random_num", 5));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * Replaces both lists for the slot. An empty or invalid response leaves no server ads and only
     * default sads.
     */
    public final void parseServerResponse(String str, String str2, String str3, int i) {
        boolean sadsParsed = false;
        try {
            // Both entries are cleared first, so a failed parse cannot leave the previous
            // response's ads in place.
            synchronized (serverAdsMap) {
                serverAdsMap.remove(str2);
            }
            synchronized (sadsAdsMap) {
                sadsAdsMap.remove(str2);
            }
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                parseSadsData(jSONObject.optJSONArray("sads"), str2, str3, i);
                // Set only after sads parsing, so the finally block does not parse sads a second
                // time.
                sadsParsed = true;
                JSONArray optJSONArray = jSONObject.optJSONArray("ads");
                if (optJSONArray == null || optJSONArray.length() == 0) {
                    Logger.logDebug("ou server data is null");
                } else {
                    int length = optJSONArray.length();
                    Logger.logDebug("ou server data list size = " + length);
                    List<AdOffer> arrayList = new ArrayList<>();
                    List<String> packageList = AdUtils.getPackageList(this.context);
                    String[] ppOnly = AdUtils.splitValues(AdPrefs.getPpOnly(this.context, str2));
                    for (int i2 = 0; i2 < length; i2++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        if (optJSONObject != null) {
                            String pname = optJSONObject.optString("pname");
                            // Skip packages that are excluded for this device or slot
                            if (!TextUtils.isEmpty(pname) && !AdUtils.shouldSkip(this.context, pname)
                                    && !AdUtils.isFiltered(pname, packageList, ppOnly)) {
                                String advId = optJSONObject.optString("adv_id");
                                // Entries without an adv_id are dropped.
                                if (!TextUtils.isEmpty(advId)) {
                                    AdOffer adOffer = new AdOffer();
                                    adOffer.setSlotId(str2);
                                    adOffer.setAppId(str3);
                                    adOffer.setAdId(advId);
                                    adOffer.setPackageName(pname);
                                    adOffer.setTitle(optJSONObject.optString("title"));
                                    adOffer.setContent(optJSONObject.optString("content"));
                                    adOffer.setCallToAction(optJSONObject.optString("call_to_action"));
                                    adOffer.setClickUrl(optJSONObject.optString("click_url"));
                                    adOffer.setIconUrl(optJSONObject.optString("icon"));
                                    adOffer.setImageVertical(optJSONObject.optString("img_v"));
                                    adOffer.setImageHorizontal(optJSONObject.optString("img_h"));
                                    adOffer.setExtras(AdJsonParser.parse(optJSONObject, 1));
                                    adOffer.setDnp(optJSONObject.optInt("dnp"));
                                    arrayList.add(adOffer);
                                }
                            }
                        }
                    }
                    if (packageList != null) {
                        packageList.clear();
                    }
                    // An empty filtered list leaves the slot with no server ads, since the old
                    // entry was removed above.
                    if (arrayList.size() > 0) {
                        synchronized (serverAdsMap) {
                            serverAdsMap.put(str2, arrayList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            // Fall back to the default sads data when the response was not parsed
            if (!sadsParsed) {
                // Covers an empty body and JSON that failed to parse before sads were read.
                parseSadsData(null, str2, str3, i);
            }
        }
    }

    /**
     * Entries are stored as slotId|appId by saveSlotAppId. Returns an empty string when the slot
     * is unknown.
     */
    public final String getAppId(String slotId) {
        JSONArray readSlotAppIdArray = readSlotAppIdArray();
        if (readSlotAppIdArray != null) {
            for (int i = 0; i < readSlotAppIdArray.length(); i++) {
                try {
                    // A malformed entry throws, is logged and skipped, and the search goes on.
                    String[] parts = AdUtils.splitValues(readSlotAppIdArray.optString(i));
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
     * The first app id saved for a slot is kept; later calls for the same slot change nothing.
     */
    public final void saveSlotAppId(String str, String str2) {
        try {
            int i;
            String slotId = AdUtils.sanitize(str);
            String appId = AdUtils.sanitize(str2);
            JSONArray readSlotAppIdArray = readSlotAppIdArray();
            if (readSlotAppIdArray != null) {
                i = 0;
                for (int i2 = 0; i2 < readSlotAppIdArray.length(); i2++) {
                    if (slotId.equals(AdUtils.splitValues(readSlotAppIdArray.get(i2).toString())[0])) {
                        i = 1;
                        break;
                    }
                }
            } else {
                // With nothing stored, or unreadable stored text, a new array is started and the
                // old value is overwritten.
                JSONArray jSONArray = new JSONArray();
                i = 0;
                readSlotAppIdArray = jSONArray;
            }
            if (i == 0) {
                readSlotAppIdArray.put(slotId + "|" + appId);
                // The list is persisted only when a new slot was appended.
                SharedPrefsStore.putString(this.context, "slotId_appId_Array", readSlotAppIdArray.toString());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
