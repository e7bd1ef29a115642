/*
 * URL-encodes query values as UTF-8, giving an empty string for null or for an encoding failure,
 * which is logged.
 */
package com.online.sdk.balinter;

import java.net.URLEncoder;

public final class ReferUtils {

    /** UTF-8 URL encoding; null gives "". */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            Logger.logError(e);
            return "";
        }
    }
}
