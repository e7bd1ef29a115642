/*
 * Records ad clicks through one instance for the whole process. Each click is logged and saved to
 * local tables on the caller's thread, and the rest of the click work runs on a new background
 * thread.
 */
package com.online.sdk.balinter;

import android.content.Context;

import com.online.sdk.ad2.AdOffer;

public class AdClickTracker {
    Context context;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdClickTracker instance = null;

    private AdClickTracker(Context context) {
        super();
        this.context = context;
    }

    public static AdClickTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdClickTracker.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; later calls get this same instance
                    // whatever context they pass.
                    instance = new AdClickTracker(context);
                }
            }
        }
        return instance;
    }

    public final void trackClick(AdOffer adOffer) {
        if (adOffer == null) {
            return;  // 直接返回，不执行操作
        }

        try {
            // 记录点击日志
            adOffer.getSendStatus();
            // The log entry and the click record are both written before the background thread
            // starts.
            LogTable.saveLog(this.context, adOffer, "click");
            ClickTable.saveClick(this.context, adOffer);

            // 执行实际的点击跟踪逻辑
            new ClickTrackThread(this, adOffer).start();

        } catch (Exception e) {
            // 记录异常详情
            Logger.logError(e);
        }
    }
}
