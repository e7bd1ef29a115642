/*
 * Base view for native ads that holds the loaded AdHolder list and records each ad as shown once
 * per visible period. PANativeListener stores each loaded list and posts message codes, and
 * PANativeHandler turns them into app-listener calls or onRefresh on the main thread. The
 * ViewVisibilityTracker reports show and hide to PANativeVisibilityListener, which toggles idle,
 * records adIndex and resets the shown flags. Render objects are cached by the offer's unique key
 * and recycled by destroy.
 */
package com.online.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;
import com.online.sdk.balinter.AdEventListener;
import com.online.sdk.balinter.AdPrefs;
import com.online.sdk.balinter.AdStateListener;
import com.online.sdk.balinter.AdUtils;
import com.online.sdk.balinter.AdViewHolder;
import com.online.sdk.balinter.AfLogTable;
import com.online.sdk.balinter.FacebookAdViewHolder;
import com.online.sdk.balinter.GoogleAdViewHolder;
import com.online.sdk.balinter.ImageAdViewHolder;
import com.online.sdk.balinter.LogTable;
import com.online.sdk.balinter.Logger;
import com.online.sdk.balinter.NativeAdRenderer;
import com.online.sdk.balinter.SlotStore;
import com.online.sdk.balinter.ViewVisibilityTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 广告基类
 */
public abstract class PANativeBase extends FrameLayout {

    /**
     * Replaced on each load by PANativeListener.onAdsLoaded, which also resizes the shown flags to
     * match.
     */
    public List<AdHolder> ads;

    //广告展示逻辑控制标识位
    private boolean[] shownFlags;

    /**
     * Index of the ad that PANativeVisibilityListener records when the view becomes visible.
     */
    public int adIndex;
    Context context;
    PANativeAdListener adListener;
    //缓存广告对象，key为广告的唯一标识，
    // Value需要强转成对应的类型
    HashMap<String, Object> adCache = new HashMap<String, Object>();

    //广告视图是否处于不可见状态
    boolean idle = true;

    //可见性
    public boolean visible;
    //事件传递
    Handler handler;

    /**
     * Cleared to null by destroy; the constructor sets its listener to a
     * PANativeVisibilityListener.
     */
    public ViewVisibilityTracker visibilityTracker;

    /**
     * -1 means unset, so setColors skips it; because opaque white is also -1 as an ARGB int, white
     * is treated as unset too.
     */
    protected int titleColor = -1;
    protected int bodyColor = -1;
    protected int bgColor = -1;
    protected int callToActionTextColor = -1;
    protected int callToActionBgColor = -1;

    private int adType;
    private String slotId;
    private String appId;
    private AdStateListener viewListener = new PANativeVisibilityListener(this);
    private AdEventListener paAdListener = new PANativeListener(this);

    public boolean destroyed;

    public PANativeBase(Context context, String slotId, String appId, int adType) {
        super(context);
        // A handler on the main looper makes listener and refresh callbacks run on the UI thread
        // even when ad callbacks arrive on another thread.
        handler = new PANativeHandler(this, Looper.getMainLooper());
        this.context = context;
        this.slotId = slotId;
        this.appId = appId;
        this.adType = adType;

        // Must follow the context assignment above, since getBaseContext returns that field.
        visibilityTracker = new ViewVisibilityTracker(getBaseContext(), this);
        visibilityTracker.listener = viewListener;
    }

    /**
     * 发送异步消息
     */
    void postMessage(int what, Object object) {
        // After destroy the handler is null, so late events are dropped here without error.
        if (handler == null)
            return;

        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Writes the show log, then raises the per-package and per-slot counters only when
     * increaseSlotLimit is true; a null offer throws inside the try and is only logged.
     */
    private void recordShow(AdOffer offer, boolean increaseSlotLimit) {
        try {
            Logger.logDebug("Save Show Log,adId:" + offer.getPackageName());
            LogTable.saveLog(getContext(), offer, "show");
            if (increaseSlotLimit) {
                AfLogTable.incrementCount(context, offer.getPackageName(), offer.getSlotId());
                SlotStore.increaseSlotCount(context, offer.getSlotId());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public abstract void onAdsLoaded();

    /**
     * 延时刷新广告
     */
    public void scheduleRefresh(int milliseconds) {
        if (handler == null)
            return;
        // Each call queues another message 130 instead of replacing a pending one; cancelRefresh,
        // onHide, a new load and destroy remove all pending ones.
        handler.sendEmptyMessageDelayed(130, milliseconds);
    }

    /**
     * 释放从父Layout里移除广告
     */
    public void detachView(View nav) {
        try {
            // Removes every child of nav's parent, not only nav. The cast fails when nav sits
            // directly under a window root, and that failure is caught and logged.
            View parent = (View) nav.getParent();
            //父视图为AdapterView时不能移除子视图
            if (parent != null && !(parent instanceof AdapterView)) {
                ((ViewGroup) parent).removeAllViews();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 记录广告展示
     */
    public void showAdAt(AdHolder ad, int index) {
        // Nothing is recorded while idle, which starts true and is cleared by
        // PANativeVisibilityListener.onShow, or before any flags exist.
        if (idle || shownFlags == null)
            return;
        try {
            // Each index is recorded at most once until resetShownFlags runs. Example: with three
            // ads, showAdAt(null, 1) sets flag 1 and logs, and a repeat call does nothing until
            // the view is hidden and shown again. An index at or past the length is skipped, and a
            // negative one throws and is only logged.
            if (index < shownFlags.length && !shownFlags[index]) {
                shownFlags[index] = true;
                if (ad == null) {
                    ad = ads.get(index);
                }

                if (ad != null) {
                    AdOffer offer = ad.getConfig();
                    // Version code 0 logs every visible period without counting; other codes log
                    // and count only once per holder, since resetting flags does not re-enable it.
                    switch (offer.getVersionCode()) {
                        case 0:
                            recordShow(offer, false);
                            break;
                        default:
                            if (ad.isEnabled()) {
                                ad.setEnabled(false);
                                recordShow(offer, true);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Called on the main thread by PANativeHandler when a delay from scheduleRefresh ends; empty
     * by default.
     */
    public void onRefresh() {

    }

    public abstract void onVisible();

    public abstract void onHidden();

    /**
     * 退出
     */
    public void destroy() {
        try {
            destroyed = true;

            if (handler != null) {
                handler.removeMessages(130);
            }

            if (visibilityTracker != null) {
                ViewVisibilityTracker tracker = visibilityTracker;
                try {
                    tracker.watching = false;
                    boolean detached = false;
                    // Detaches the pre-draw listener from the observer the tracker saved, if that
                    // observer is still alive; otherwise it uses the view's current observer and
                    // drops the tracker's listener and view references.
                    if (tracker.observerRef != null) {
                        ViewTreeObserver observer = tracker.observerRef.get();
                        if (observer != null) {
                            if (observer.isAlive()) {
                                observer.removeOnPreDrawListener(tracker.preDrawListener);
                                detached = true;
                            }
                            tracker.observerRef.clear();
                        }
                    }
                    if (!detached) {
                        if (tracker.view != null) {
                            ViewTreeObserver viewTreeObserver = tracker.view.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(tracker.preDrawListener);
                            }
                            tracker.observerRef = new WeakReference<>(viewTreeObserver);
                        }
                        tracker.preDrawListener = null;
                        tracker.view = null;
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
                visibilityTracker = null;
            }

            // Recycles cached render objects before the fields below are cleared; adCache itself
            // is kept.
            notifyAds(ads);

            // Afterwards the message methods do nothing, and getBaseContext, getAppId and
            // getSlotId return null.
            handler = null;
            paAdListener = null;
            context = null;
            slotId = null;
            appId = null;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void cancelRefresh() {
        if (handler != null) {
            handler.removeMessages(130);
        }
    }

    /**
     * 重置广告展示标识为：没展示
     */
    void resetShownFlags() {
        try {
            // With no flags yet, they are built from ads instead, and they stay null when ads is
            // empty.
            if (shownFlags == null) {
                initShownFlags();
                return;
            }

            for (int i = 0; i < shownFlags.length; i++) {
                shownFlags[i] = false;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Finds each holder's cached render object by unique key and recycles it by type; other types
     * are ignored, and a failure on one holder is logged without stopping the rest.
     */
    private void notifyAds(List<AdHolder> ads) {
        if (AdUtils.isEmpty(ads))
            return;

        for (int i = 0; i < ads.size(); i++) {
            try {
                Object adObj = getCachedAd(ads.get(i));

                if (adObj == null)
                    continue;

                if (adObj instanceof ImageAdViewHolder) {
                    ((ImageAdViewHolder) adObj).recycle();
                } else if (adObj instanceof NativeAdRenderer) {
                    ((NativeAdRenderer) adObj).recycle();
                } else if (adObj instanceof GoogleAdViewHolder) {
                    ((GoogleAdViewHolder) adObj).recycle();
                } else if (adObj instanceof FacebookAdViewHolder) {
                    ((FacebookAdViewHolder) adObj).recycle();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private String getAdKey(AdHolder ad) {
        String key = null;
        if (ad != null) {
            AdOffer offer = ad.getConfig();
            if (offer != null) {
                key = offer.getUniqueKey();
            }
        }
        return key;
    }

    void postEmptyMessage(int what) {
        if (handler == null)
            return;

        handler.sendEmptyMessage(what);
    }

    public String getAppId() {
        return appId;
    }

    private int getBgColor() {
        return bgColor;
    }

    private int getBodyColor() {
        return bodyColor;
    }

    private int getCallToActionBgColor() {
        return callToActionBgColor;
    }

    private int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public Context getBaseContext() {
        return context;
    }

    public AdEventListener getPaAdListener() {
        return paAdListener;
    }

    public String getSlotId() {
        return slotId;
    }

    private int getTitleColor() {
        return titleColor;
    }

    /**
     * One false flag per ad; when ads is null or empty, the existing array, if any, is kept.
     */
    void initShownFlags() {
        if (!AdUtils.isEmpty(ads)) {
            shownFlags = new boolean[ads.size()];
        }
    }

    /**
     * A second object for the same key replaces the first, and holders without a key are neither
     * cached nor recycled.
     */
    public void putAdObject(AdHolder ad, Object adObj) {
        String key = getAdKey(ad);
        if (TextUtils.isEmpty(key))
            return;

        try {
            adCache.put(key, adObj);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void setAdListener(PANativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calling this after destroy passes a null context.
     */
    public void setAdsDefaultKeys(String adsDefaultKeysString) {
        AdPrefs.setDefAdsData(context, adType, adsDefaultKeysString);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBodyColor(int bodyColor) {
        this.bodyColor = bodyColor;
    }

    public void setCallToActionBgColor(int callToActionBgColor) {
        this.callToActionBgColor = callToActionBgColor;
    }

    public void setCallToActionTextColor(int callToActionTextColor) {
        this.callToActionTextColor = callToActionTextColor;
    }

    protected void setColors(AdViewHolder holder) {
        if (holder == null)
            return;

        try {
            if (getTitleColor() != -1) {
                holder.setTitleColor(getTitleColor());
            }

            if (getBodyColor() != -1) {
                holder.setBodyColor(getBodyColor());
            }

            if (getCallToActionTextColor() != -1) {
                holder.setCallToActionTextColor(getCallToActionTextColor());
            }

            if (getCallToActionBgColor() != -1) {
                holder.setCallToActionBgColor(getCallToActionBgColor());
            }

            if (getBgColor() != -1) {
                holder.setBackgroundColor(getBgColor());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns null when the holder, its offer or a cache entry is missing; entries come from
     * putAdObject and are cleared on each new load.
     */
    public Object getCachedAd(AdHolder ad) {
        Object adObj = null;
        try {
            if (ad != null) {
                AdOffer offer = ad.getConfig();
                if (offer != null) {
                    adObj = adCache.get(offer.getUniqueKey());
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return adObj;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
