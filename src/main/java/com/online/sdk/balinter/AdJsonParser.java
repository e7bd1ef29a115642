package com.online.sdk.balinter;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The extra fields of an own offer ("ads" item): every key the offer has no field for. */
public final class AdJsonParser {
    private static final List<String> OFFER_KEYS = Arrays.asList("pname", "adv_id", "title",
            "content", "call_to_action", "click_url", "icon", "img_v", "img_h", "dnp");

    /** The extras as text; with depth above 0, nested objects are flattened as "key.inner". */
    public static Map<String, String> parse(JSONObject json, int depth) {
        Map<String, String> extras = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (OFFER_KEYS.contains(key)) {
                continue;
            }
            JSONObject inner = json.optJSONObject(key);
            if (inner != null && depth > 0) {
                for (Map.Entry<String, String> entry : parse(inner, depth - 1).entrySet()) {
                    extras.put(key + "." + entry.getKey(), entry.getValue());
                }
            } else {
                extras.put(key, json.optString(key));
            }
        }
        return extras;
    }
}
