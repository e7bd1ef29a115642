/*
 * Handles the server's text reply for one slot request. It records when the data was fetched,
 * applies the reply as configuration, persists it compressed, and parses it into AdCache. Whatever
 * happens in between, it always ends by asking the loader to load the slot's ad pool.
 */
package com.online.sdk.balinter;

import android.text.TextUtils;

final class ResponseCallback implements ResultCallback {
    final String slotId;
    final String appId;
    final int adType;
    final long requestTime;
    final long cacheTime;
    final AdEventListener listener;
    final AdLoader manager;

    ResponseCallback(AdLoader adLoader, String slotId, long requestTime, long cacheTime, String appId, int adType, AdEventListener listener) {
        this.manager = adLoader;
        this.slotId = slotId;
        this.requestTime = requestTime;
        this.cacheTime = cacheTime;
        this.appId = appId;
        this.adType = adType;
        this.listener = listener;
    }

    @Override
    public final void onText(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                //  10分钟了之后，恢复重新请求,提前的恢复时间
                long vtime = this.requestTime - (this.cacheTime * 1000L)
                        + 600000L;
                SharedPrefsStore.putLong(this.manager.context, this.slotId + "time_get_ad_data", vtime);
            } else {
                // A non-empty reply stamps the slot with the actual request time.
                SharedPrefsStore.putLong(this.manager.context, this.slotId + "time_get_ad_data", this.requestTime);
            }
            // Configuration, storage and parsing all run even for empty text; parseServerResponse
            // then falls back to the default sads data.
            AdConfigParser.applyConfig(this.manager.context, this.slotId, text);
            SharedPrefsStore.putString(this.manager.context, this.slotId + "ad_server_data", CompressUtils.compressAndEncode(text));
            AdCache.getInstance(this.manager.context).parseServerResponse(text, this.slotId, this.appId, this.adType);
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            // Runs in finally, so the pool load starts even when storing or parsing threw. It
            // passes slot, app, listener and ad type, in that order.
            AdLoader.loadAdPool(this.manager, new Object[]{this.slotId, this.appId, this.listener, Integer.valueOf(this.adType)});
        }
    }

    @Override
    public final void onBytes(byte[] bArr) {
    }
}
