/*
 * Loads ads through the ad SDK and reports their progress to a Handler. Types 1–21 each create a
 * new PANativeAd that is appended to nativeAds; types 100–112 create a NativeAdLoader held in
 * bannerAd. The two listener fields turn SDK callbacks into empty handler messages: 5000 loaded,
 * 5020 failed, 5030 native click, 5040 closed. They also log click events named by the current
 * scene. Callers set the handler, scene and show-on-load flag before loadAd(), because the
 * callbacks read these fields when they fire, and call release() when done.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;
import android.os.Handler;

import com.online.sdk.ad.AdInfo;
import com.online.sdk.api.NativeAdLoader;
import com.online.sdk.api.PANativeAd;
import com.online.sdk.api.PANativeAdListener;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds its own list, loader, flags and handler, so releasing one instance leaves
 * ads loaded by another untouched.
 */
public class NativeAdManager {
    private Context context;
    private Handler handler;

    /**
     * Every native ad created by loadAd() gathers here across calls until release() destroys and
     * clears them; getNativeAds() exposes this same list object.
     */
    private List<PANativeAd> nativeAds = new ArrayList<>();
    /**
     * Only one loader reference is held: each load of a type from 100 to 112 replaces it.
     */
    private NativeAdLoader bannerAd;

    /**
     * Picks the click event name in both listeners. The default 0, or any value without a case,
     * logs no event, but a non-null adInfo still has its click value recorded.
     */
    private int scene;
    /**
     * Read only by interstitialAdListener.onAdLoaded; it has no effect on native ads.
     */
    private boolean showInterstitialOnLoad;
    /**
     * Turns true on the first native load callback and stays true for the instance, so after
     * several loads it does not tell which ad loaded.
     */
    private boolean nativeAdLoaded;

    /**
     * Same rule for loader loads: true once any interstitial load callback has fired.
     */
    private boolean interstitialAdLoaded;

    /**
     * Only stores the context; nothing is requested until loadAd().
     */
    public NativeAdManager(Context context) {
        this.context = context;
    }

    private PANativeAdListener nativeAdListener = new PANativeAdListener() {
        @Override
        public void onAdFailed() {
            // Both listeners post 5020 on failure and 5000 on load. A handler that must know which
            // kind finished checks isNativeAdLoaded() or isInterstitialAdLoaded().
            sendMessage(5020);
        }

        @Override
        public void onAdLoaded() {
            // The flag is set before the message is posted, so a handler reading
            // isNativeAdLoaded() on 5000 sees true.
            nativeAdLoaded = true;
            sendMessage(5000);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            try {
                // Each scene maps to one fixed event name. Scenes 14 and 15, and any value below 1
                // or above 22, fall to default and log no event.
                switch (scene) {
                    case 1:
                        AnalyticsTracker.getInstance(context).logEvent("bm_clean_nativead_click");
                        break;
                    case 2:
                        AnalyticsTracker.getInstance(context).logEvent("bm_boost_nativead_click");
                        break;
                    case 3:
                        AnalyticsTracker.getInstance(context).logEvent("bm_battery_nativetad_click");
                        break;
                    case 4:
                        AnalyticsTracker.getInstance(context).logEvent("bm_cpu_nativead_click");
                        break;
                    case 5:
                        AnalyticsTracker.getInstance(context).logEvent("bm_tab2_nativead_click");
                        break;
                    case 6:
                        AnalyticsTracker.getInstance(context).logEvent("bm_tab3_nativead_click");
                        break;
                    case 7:
                        AnalyticsTracker.getInstance(context).logEvent("bm_noti_nativead_click");
                        break;
                    case 8:
                        AnalyticsTracker.getInstance(context).logEvent("bm_noti_small_nativead_click");
                        break;
                    case 9:
                        AnalyticsTracker.getInstance(context).logEvent("bm_installapp_nativead_click");
                        break;
                    case 10:
                        AnalyticsTracker.getInstance(context).logEvent("bm_applock_nativead_click");
                        break;
                    case 11:
                        AnalyticsTracker.getInstance(context).logEvent("bm_browser_nativead_click");
                        break;
                    case 12:
                        AnalyticsTracker.getInstance(context).logEvent("bm_appexit_nativead_click");
                        break;
                    case 13:
                        AnalyticsTracker.getInstance(context).logEvent("bm_lockerlist_nativead_click");
                        break;
                    case 16:
                        AnalyticsTracker.getInstance(context).logEvent("bm_clipboard_nativead_click");
                        break;
                    case 17:
                        AnalyticsTracker.getInstance(context).logEvent("bm_phone_nativead_click");
                        break;
                    case 18:
                        AnalyticsTracker.getInstance(context).logEvent("bm_wifi_nativead_click");
                        break;
                    case 19:
                        AnalyticsTracker.getInstance(context).logEvent("bm_sms_nativead_click");
                        break;
                    case 20:
                        AnalyticsTracker.getInstance(context).logEvent("bm_unlock_nativead_click");
                        break;
                    case 21:
                        AnalyticsTracker.getInstance(context).logEvent("bm_batt_power_nativead_click");
                        break;
                    case 22:
                        AnalyticsTracker.getInstance(context).logEvent("bm_main_bottom_nativead_click");
                        break;
                    default:
                        break;

                }
                // A null adInfo skips only the click value; the scene event and the 5030 message
                // still go out.
                if (adInfo != null) {
                    AnalyticsTracker.getInstance(context).logClickValue(adInfo.getImageUrl());
                }
                // Only native clicks post 5030. If the tracker throws above, control jumps to the
                // catch and this message is not sent.
                sendMessage(5030);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

    };

    /**
     * Attached to every loader from loadBannerAd. Unlike the native listener, it also handles the
     * ad closing and can show the ad on load.
     */
    private PANativeAdListener interstitialAdListener = new PANativeAdListener() {
        @Override
        public void onAdFailed() {
            // A failed load leaves interstitialAdLoaded false and never reaches showAd().
            sendMessage(5020);
        }

        @Override
        public void onAdClosed() {
            // Only this listener posts 5040; the native listener does not override onAdClosed.
            sendMessage(5040);
        }

        @Override
        public void onAdLoaded() {
            interstitialAdLoaded = true;
            sendMessage(5000);
            // With showInterstitialOnLoad set, showAd() is invoked on the held ad as soon as it loads.
            // The null check covers release() having cleared bannerAd before the callback arrived.
            if (showInterstitialOnLoad && getBannerAd() != null) {
                getBannerAd().showAd();
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            try {
                // Only scenes 1–4, 7 and 14–21 have interstitial events here. Scenes 5, 6, 8–13
                // and 22 log nothing.
                switch (scene) {
                    case 1:
                        AnalyticsTracker.getInstance(context).logEvent("bm_clean_insertad_click");
                        break;
                    case 2:
                        AnalyticsTracker.getInstance(context).logEvent("bm_boost_insertad_click");
                        break;
                    case 3:
                        AnalyticsTracker.getInstance(context).logEvent("bm_battery_insertad_click");
                        break;
                    case 4:
                        AnalyticsTracker.getInstance(context).logEvent("bm_cpu_insertad_click");
                        break;
                    case 7:
                        AnalyticsTracker.getInstance(context).logEvent("bm_noti_inters_click");
                        break;
                    case 14:
                        AnalyticsTracker.getInstance(context).logEvent("bm_mainegg_inters_click");
                        break;
                    case 15:
                        AnalyticsTracker.getInstance(context).logEvent("bm_firstpage_inters_click");
                        break;
                    case 16:
                        AnalyticsTracker.getInstance(context).logEvent("bm_clipboard_inters_click");
                        break;
                    case 17:
                        AnalyticsTracker.getInstance(context).logEvent("bm_phone_inters_click");
                        break;
                    case 18:
                        AnalyticsTracker.getInstance(context).logEvent("bm_wifi_inters_click");
                        break;
                    case 19:
                        AnalyticsTracker.getInstance(context).logEvent("bm_sms_inters_click");
                        break;
                    case 20:
                        AnalyticsTracker.getInstance(context).logEvent("bm_unlock_inters_click");
                        break;
                    case 21:
                        AnalyticsTracker.getInstance(context).logEvent("bm_batt_power_inters_click");
                        break;
                    default:
                        break;

                }
                // No handler message follows an interstitial click, unlike the native listener's
                // 5030.
                if (adInfo != null) {
                    AnalyticsTracker.getInstance(context).logClickValue(adInfo.getImageUrl());
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

    };

    /**
     * Called only from loadAd() with types 1–21. Every case builds a fresh ad with the same
     * constructor arguments and differs only in template type and default keys. Template 110
     * serves types 1–4, 7, 15, 19 and 21; 120 serves 5, 8 and 9; 130 serves 6, 10–14, 18 and 20;
     * 100 serves 16 and 17.
     */
    private void loadNativeAd(int type) {
        PANativeAd nativeAd = null;
        // A type with no case leaves nativeAd null, and the null check below then skips both
        // loading and listing.
        switch (type) {
            case 1:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 2:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 3:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 4:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 5:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(120);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 6:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 7:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 8:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(120);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 9:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(120);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 10:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 11:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 12:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 13:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 14:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 15:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                // From type 15 on, two comma-separated default keys are passed instead of one.
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 16:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(100);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 17:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(100);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 18:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 19:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 20:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(130);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 21:
                nativeAd = new PANativeAd(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                nativeAd.setTemplateType(110);
                nativeAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
        }
        // The listener is attached before loadAd() is invoked, so no callback issued from it is missed.
        // The ad is added to nativeAds whether or not it later loads, so release() still reaches
        // it.
        if (nativeAd != null) {
            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();
            nativeAds.add(nativeAd);
        }
    }

    /**
     * For types 100–112, creates a new ad in bannerAd; 107–112 pass two comma-separated default
     * keys and 100–106 pass one. For an unknown type, any previous bannerAd stays in place, and
     * the block below registers the listener on it and invokes loadAd() again.
     */
    private void loadBannerAd(int type) {
        switch (type) {
            case 100:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 101:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 102:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 103:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 104:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 105:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 106:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID");
                break;
            case 107:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 108:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 109:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 110:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 111:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
            case 112:
                bannerAd = new NativeAdLoader(context, "YOUR_PLACEMENT_ID", "YOUR_APP_KEY");
                bannerAd.setAdsDefaultKeys("am_YOUR_AD_UNIT_ID,am_YOUR_AD_UNIT_ID");
                break;
        }
        // Every loader load attaches interstitialAdListener, so these types follow its rules: the
        // loaded flag, the 5000, 5020 and 5040 messages, and the optional showAd().
        if (bannerAd != null) {
            bannerAd.setAdListener(interstitialAdListener);
            bannerAd.loadAd();
        }
    }

    /**
     * Messages carry only the what code. With no handler set, or after release(), the event is
     * dropped, not queued for later.
     */
    private void sendMessage(int msg) {
        if (handler != null) {
            handler.sendEmptyMessage(msg);
        }
    }

    /**
     * Returns the live list, not a copy, so release() empties it for any caller still holding it.
     */
    public List<PANativeAd> getNativeAds() {
        return nativeAds;
    }

    /**
     * Dispatches by range: 1–21 to loadNativeAd and 100–112 to loadBannerAd; the case order does
     * not matter. Any other type, such as 0 or 22, is ignored and posts no message.
     */
    public void loadAd(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                loadNativeAd(type);
                break;
            case 103:
            case 101:
            case 102:
            case 105:
            case 106:
            case 109:
            case 100:
            case 107:
            case 108:
            case 110:
            case 111:
            case 112:
            case 104:
                loadBannerAd(type);
                break;
        }
    }

    /**
     * sendMessage reads this field when each callback fires, so replacing the handler redirects
     * later callbacks of ads already loading.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Takes effect for a load already in flight if set before its load callback arrives, since the
     * flag is read only then.
     */
    public void setShowInterstitialOnLoad(boolean showInterstitialOnLoad) {
        this.showInterstitialOnLoad = showInterstitialOnLoad;
    }

    /**
     * Returns null before any load of types 100–112 and after release().
     */
    public NativeAdLoader getBannerAd() {
        return bannerAd;
    }

    /**
     * Read when a click arrives, not when the ad loads, so changing it between load and click
     * changes which event is logged.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Calls destroy() on each native ad, then empties the list, and drops bannerAd and the handler. The
     * loaded flags, scene and context are kept. An exception partway through skips the remaining
     * steps.
     */
    public void release() {
        try {
            if (nativeAds != null) {
                // Ads that never finished loading are in the list too and are destroyed here as
                // well.
                for (int i = 0; i < nativeAds.size(); i++) {
                    nativeAds.get(i).destroy();
                }
                nativeAds.clear();
            }
            bannerAd = null;
            // Callbacks arriving after this still set the loaded flags, but sendMessage posts
            // nothing.
            handler = null;
        } catch (Exception e) {
            // Failures here print a stack trace instead of going through AppLog as the listeners
            // do.
            e.printStackTrace();
        }
    }

    public boolean isNativeAdLoaded() {
        return nativeAdLoaded;
    }

    /**
     * Used together with message 5000 to tell an interstitial load from a native one.
     */
    public boolean isInterstitialAdLoaded() {
        return interstitialAdLoaded;
    }
}
