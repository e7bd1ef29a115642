/*
 * Callback that hands a URL string to its implementer through getCurrentUrl.
 */
package com.telbevex.boostmaster.pro.callback;

public interface CurrentUrlCallback {
    void getCurrentUrl(String url);
}
