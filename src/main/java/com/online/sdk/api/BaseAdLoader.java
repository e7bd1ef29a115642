/*
 * Base for ad loaders that turns callbacks from the shared AdLoader into main-thread events for an
 * app listener. The constructor wires a LoaderEventListener, which subclasses hand to AdLoader
 * through getEventListener, to an AdEventHandler. That listener posts message codes through
 * postEmptyMessage and postMessage, and the handler then calls the PANativeAdListener set with
 * setAdListener.
 */
package com.online.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.balinter.AdEventListener;
import com.online.sdk.balinter.AdPrefs;

import java.util.List;

public abstract class BaseAdLoader {
    //Handler & Listener
    private Handler handler;
    /**
     * Package-private so AdEventHandler can read it at dispatch time.
     */
    PANativeAdListener listener;
    private AdEventListener eventListener;

    Context context;
    private String appId;
    private String slotId;
    private int adType;

    public BaseAdLoader(Context context, String apiKey, String apiUrl, int adType) {
        this.eventListener = new LoaderEventListener(this);
        // Bound to the main looper, so app callbacks run on the UI thread whichever thread
        // AdLoader reports from.
        handler = new AdEventHandler(this, Looper.getMainLooper());
        this.context = context;
        this.appId = apiKey;
        this.slotId = apiUrl;
        this.adType = adType;
    }

    public abstract void onAdsLoaded(List<AdHolder> list);

    void postEmptyMessage(int msgType) {
        if (handler == null)
            return;

        handler.sendEmptyMessage(msgType);
    }

    final void postMessage(int msgType, Object obj) {
        if (handler == null)
            return;

        Message msg = new Message();
        msg.what = msgType;
        msg.obj = obj;

        handler.sendMessage(msg);
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAdListener(PANativeAdListener adListener) {
        this.listener = adListener;
    }

    /**
     * Defaults are stored under the ad type the subclass passed to the constructor.
     */
    public void setAdsDefaultKeys(String adsDefaultKeys) {
        AdPrefs.setDefAdsData(context, adType, adsDefaultKeys);
    }
}
