/*
 * Runs every step of an ad pool on the looper it was built with, dispatching on the message code
 * posted by AdLoader and the network listeners. Each request code takes pool.currentAd, routes it
 * by its package-name prefix to the Facebook or AdMob SDK, and attaches a listener that holds the
 * pool; an unknown prefix falls back to the local store. LOAD_FROM_CACHE builds a pool from stored
 * offers and cached holders, and TASK_EXECUTE_OVER tops the result up from the store, reports it
 * to the pool's listener and empties the pool. Each case checks its obj type, and the outer try
 * keeps a failing message from throwing out of handleMessage.
 */
package com.online.sdk.balinter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the loader; all per-request state travels in the AdPoolManager or array carried by
 * each message.
 */
final class AdLoaderHandler extends Handler {

    final AdLoader adLoader;

    AdLoaderHandler(AdLoader loader, Looper looper) {
        super(looper);
        this.adLoader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            Object obj = msg.obj;
            switch (msg.what) {
                case AdLoader.EXECUTE_REMAINING_TASK: {
                    if (obj != null && (obj instanceof AdPoolManager)) {
                        adLoader.dispatchTask((AdPoolManager) obj);
                    } else {
                        // A message without a pool still goes through dispatchTask, which answers
                        // with a TASK_EXECUTE_OVER carrying null that this switch then ignores.
                        adLoader.dispatchTask(null);
                    }
                    break;
                }
                case AdLoader.TASK_EXECUTE_OVER: {
                    if (obj != null && (obj instanceof AdPoolManager)) {
                        AdPoolManager pool = (AdPoolManager) obj;
                        // Only used for the log line; the non-preload check below decides whether
                        // anything is reported.
                        boolean preload = pool.isSingleMode();
                        StringBuilder sb = new StringBuilder();
                        sb.append("Task Type:");
                        sb.append(preload ? "Preload." : "Show.");
                        sb.append("AdForm:");
                        sb.append(pool.pageSize);
                        sb.append(",Task Over.");
                        Logger.logDebug(sb.toString());

                        // 非预加载的情况从本地缓存补充广告并回调监听
                        if (!pool.isSingleMode()) {
                            try {
                                switch (pool.pageSize) {
                                    // Interstitial and video results are never topped up from the
                                    // store.
                                    case 1002:
                                    case 1003: {
                                        break;
                                    }
                                    default: {
                                        List<AdOffer> leagueAds = AdCache.getInstance(adLoader.context)
                                                .getAds(pool.placementId, pool.adUnitId);
                                        if (AdUtils.isEmpty(leagueAds)) {
                                            break;
                                        }
                                        // This length includes null entries; nulls within the
                                        // first index entries are skipped, so fewer holders than
                                        // requestNum can be added.
                                        int length = leagueAds.size();
                                        int requestNum = 0;
                                        // The top-up amount is maxAds minus what the pool already
                                        // holds: maxAds 5 with 2 filtered ads gives 3, which a
                                        // store of only 2 offers cuts to 2; maxAds of 0 or less
                                        // adds nothing.
                                        if (pool.maxAds > 0) {
                                            if (pool.filteredAds == null) {
                                                // A pool that never received a holder starts with an
                                                // empty list and may take up to maxAds stored
                                                // offers.
                                                pool.filteredAds = new ArrayList<>();
                                                requestNum = pool.maxAds;
                                            } else {
                                                int num = pool.filteredAds.size();
                                                requestNum = pool.maxAds - num;
                                            }
                                        }
                                        if (requestNum > 0) {
                                            int index = requestNum > length ? length : requestNum;
                                            for (int i = 0; i < index; i++) {
                                                AdOffer league = leagueAds.get(i);
                                                if (league != null) {
                                                    pool.addAd(new AdHolder(league, league));
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logError(e);
                            }

                            List<AdHolder> slotAds = pool.filteredAds;
                            AdEventListener eventListener = pool.adListener;
                            if (eventListener != null) {
                                if (AdUtils.isEmpty(slotAds)) {
                                    // No holders at all is reported as onAdLoaded with no list.
                                    eventListener.onAdLoaded();
                                } else {
                                    // The listener gets a copy because filteredAds is cleared just
                                    // below; passing that list itself would leave the listener
                                    // holding an empty list.
                                    List<AdHolder> result = new ArrayList<>();
                                    result.addAll(slotAds);
                                    eventListener.onAdsLoaded(result);
                                }
                            }

                            try {
                                // After reporting, the pool's lists, used keys, listener and
                                // current offer are dropped and exhausted is set.
                                if (pool.ads != null) {
                                    pool.ads.clear();
                                    pool.ads = null;
                                }
                                if (pool.filteredAds != null) {
                                    pool.filteredAds.clear();
                                    pool.filteredAds = null;
                                }
                                if (pool.usedKeys != null) {
                                    pool.usedKeys.clear();
                                    pool.usedKeys = null;
                                }
                                pool.adListener = null;
                                pool.currentAd = null;
                                pool.exhausted = true;
                            } catch (Exception e) {

                                Logger.logError(e);
                            }
                        }
                    }
                    break;
                }
                case AdLoader.REQUEST_BANNER_AD: {
                    if (obj != null && (obj instanceof AdPoolManager)) {
                        AdPoolManager pool = (AdPoolManager) obj;
                        try {
                            AdOffer slotAd = pool.currentAd;
                            // currentAd must already be set when this message runs; if it is null,
                            // the call throws into the catch below, which moves the pool on.
                            String packageName = pool.currentAd.getPackageName();
                            int position = pool.currentIndex;
                            boolean sent = false;
                            // The prefix picks the network, and substring(3) strips the
                            // three-character prefix: fb_X loads Facebook unit X, and am_X loads
                            // AdMob unit X.
                            if (packageName.startsWith("fb_")) {
                                String slotId = packageName.substring(3);
                                AdView adView = new AdView(adLoader.context, slotId, AdSize.BANNER_HEIGHT_50);
                                NativeAdListenerAdapter listener = new FacebookBannerListener(adLoader, slotAd, pool, position, adView);
                                listener.setListener(pool.adListener);
                                adView.setAdListener(listener);
                                adView.loadAd();
                                sent = true;
                            } else if (packageName.startsWith("am_")) {
                                String slotId = slotAd.getPackageName().substring(3);
                                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(adLoader.context);
                                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                                adView.setAdUnitId(slotId);
                                AdListenerHolder listener = new AdmobBannerListener(adLoader, adView, slotAd, pool, position);
                                listener.setListener(pool.adListener);
                                adView.setAdListener(listener);
                                adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                sent = true;
                            }
                            // Unknown prefix: no network call is made, so fillFromStore supplies
                            // at most one stored offer and posts the next step itself.
                            if (!sent) {
                                adLoader.fillFromStore(pool);
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                            // After an exception the pool is moved on, so one broken offer does
                            // not stall the rest.
                            adLoader.sendTask(pool, AdLoader.EXECUTE_REMAINING_TASK);
                        }
                    }
                    break;
                }
                case AdLoader.REQUEST_NATIVE_AD: {
                    if (obj != null && (obj instanceof AdPoolManager)) {
                        AdPoolManager pool = (AdPoolManager) obj;
                        try {
                            AdOffer bean = pool.currentAd;
                            String packageName = pool.currentAd.getPackageName();
                            boolean sent = false;
                            if (packageName.startsWith("fb_")) {
                                String slotId = bean.getPackageName().substring(3);
                                NativeAd nativeAd = new NativeAd(adLoader.context, slotId);
                                NativeAdListenerAdapter listener = new FacebookNativeListener(adLoader, bean, pool, nativeAd);
                                listener.setListener(pool.adListener);
                                nativeAd.setAdListener(listener);
                                nativeAd.loadAd();
                                sent = true;
                            } else if (packageName.startsWith("am_")) {
                                String slotId = bean.getPackageName().substring(3);
                                // One forwarder object serves both as the AdMob ad listener and as
                                // an argument to the unified-native load listener, so both parts
                                // of the load report through it.
                                AdListenerHolder holder = new NativeAdEventForwarder(adLoader, pool, bean);
                                com.google.android.gms.ads.AdLoader admobNative = new com.google.android.gms.ads.AdLoader.Builder(adLoader.context, slotId)
                                        .forUnifiedNativeAd(new NativeAdLoadListener(adLoader, bean, holder, pool))
                                        .withAdListener(holder)
                                        .build();
                                holder.setListener(pool.adListener);
                                admobNative.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                sent = true;
                            }
                            if (!sent) {
                                adLoader.fillFromStore(pool);
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                            adLoader.sendTask(pool, AdLoader.EXECUTE_REMAINING_TASK);
                        }
                    }
                    break;
                }
                case AdLoader.REQUEST_INTERSTITIAL_AD: {
                    if (obj != null && (obj instanceof AdPoolManager)) {
                        AdPoolManager pool = (AdPoolManager) obj;
                        try {
                            AdOffer slotAd = pool.currentAd;
                            String packageName = pool.currentAd.getPackageName();
                            boolean sent = false;
                            if (packageName.startsWith("fb_")) {
                                String slotId = slotAd.getPackageName().substring(3);
                                com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(adLoader.context, slotId);
                                AdListenerAdapter listener = new FacebookInterstitialListener(adLoader, slotAd, pool, interstitialAd);
                                listener.setListener(pool.adListener);
                                interstitialAd.setAdListener(listener);
                                interstitialAd.loadAd();
                                sent = true;
                            } else if (packageName.startsWith("am_")) {
                                String slotId = slotAd.getPackageName().substring(3);
                                // AdMob interstitials receive their unit id through a setter,
                                // whereas the Facebook interstitial takes it in its constructor.
                                com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(adLoader.context);
                                interstitialAd.setAdUnitId(slotId);
                                AdListenerHolder holder = new AdmobInterstitialListener(adLoader, interstitialAd, slotAd, pool);
                                holder.setListener(pool.adListener);
                                interstitialAd.setAdListener(holder);
                                interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                sent = true;
                            }
                            if (!sent) {
                                adLoader.fillFromStore(pool);
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                            adLoader.sendTask(pool, AdLoader.EXECUTE_REMAINING_TASK);
                        }
                    }
                    break;
                }
                case AdLoader.REQUEST_VIDEO_AD: {
                    if (obj != null && (obj instanceof AdPoolManager)) {
                        AdPoolManager pool = (AdPoolManager) obj;
                        try {
                            AdOffer slotAd = pool.currentAd;
                            String packageName = pool.currentAd.getPackageName();
                            boolean sent = false;
                            if (packageName.startsWith("fb_")) {
                                String slotId = slotAd.getPackageName().substring(3);
                                com.facebook.ads.RewardedVideoAd rewarded = new com.facebook.ads.RewardedVideoAd(adLoader.context, slotId);
                                RewardedAdListenerAdapter listener = new FacebookRewardedListener(adLoader, pool, slotAd, rewarded);
                                listener.setListener(pool.adListener);
                                rewarded.setAdListener(listener);
                                rewarded.loadAd();
                                sent = true;
                            } else if (packageName.startsWith("am_")) {
                                String slotId = slotAd.getPackageName().substring(3);
                                // The AdMob listener gets the placement id, which its close
                                // callback later uses to request the next video.
                                String placementId = pool.placementId;
                                // The rewarded video object comes from MobileAds for this context,
                                // and the unit id is supplied at loadAd instead of at creation.
                                com.google.android.gms.ads.reward.RewardedVideoAd rewarded = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(adLoader.context);
                                AdMobRewardedBase base = new AdMobRewardedListener(adLoader, slotAd, rewarded, pool, placementId);
                                base.setListener(pool.adListener);
                                rewarded.setRewardedVideoAdListener(base);
                                rewarded.loadAd(slotId, new com.google.android.gms.ads.AdRequest.Builder().build());
                                sent = true;
                            }
                            if (!sent) {
                                adLoader.fillFromStore(pool);
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                            adLoader.sendTask(pool, AdLoader.EXECUTE_REMAINING_TASK);
                        }
                    }
                    break;
                }
                case AdLoader.LOAD_FROM_CACHE: {
                    if (obj != null && (obj instanceof Object[])) {
                        Object[] datas = (Object[]) obj;
                        if (datas == null || datas.length < 4) {
                            break;
                        }
                        String placeId = (String) datas[0];
                        String slotId = (String) datas[1];
                        AdEventListener eventListener = (AdEventListener) datas[2];
                        // The casts follow the array built in AdLoader.loadAds; a wrong element
                        // type or a null type value throws, and the catch below logs it.
                        int pageSize = (Integer) datas[3];
                        try {
                            // Offers are read by placement id here.
                            List<AdOffer> slotAds = AdCache.getInstance(adLoader.context).getSadsAds(placeId);
                            int maxAds = RefererConfig.getShareLoadAdNum(adLoader.context, placeId);
                            boolean forbid = false;
                            // Nothing is stored yet: the saved server reply is decoded, parsed
                            // into AdCache and read again.
                            if (AdUtils.isEmpty(slotAds)) {
                                String data = RefererConfig.getServerData(adLoader.context, placeId);
                                if (!TextUtils.isEmpty(data)) {
                                    String content = CompressUtils.decodeAndInflate(data);
                                    adLoader.dataStore.parseServerResponse(content, placeId, slotId, pageSize);
                                    slotAds = AdCache.getInstance(adLoader.context).getSadsAds(placeId);
                                }
                            }
                            if (!AdUtils.isEmpty(slotAds)) {
                                int slotAdState = SlotStore.getSlotAdState(adLoader.context, placeId);
                                // 状态 2 表示该置放位不允许展示广告
                                forbid = slotAdState == 2;
                                if (!forbid) {
                                    // Sorting and the removals below work on this copy, not on the
                                    // list returned by getSadsAds.
                                    List<AdOffer> leagueAds = new ArrayList<>();
                                    leagueAds.addAll(slotAds);
                                    // 对广告按照价格进行排序
                                    adLoader.sortByEcpm(leagueAds);
                                    // 从缓存中获取广告
                                    AdResult selected = adLoader.selectCachedAds(leagueAds, maxAds);
                                    // At least one cached holder was usable: it is rebound to this
                                    // listener, and only the missing count is loaded from the
                                    // network.
                                    if (selected != null && !AdUtils.isEmpty(selected.ads)) {
                                        List<AdHolder> list = selected.ads;
                                        AdLoader.notifyListener(list, eventListener);
                                        int len = list.size();
                                        // Remaining capacity: maxAds 3 with 1 cached holder leaves
                                        // 2 to load from the network.
                                        int maxCapacity = maxAds - len;
                                        if (maxCapacity > 0) {
                                            // 还需加载剩余的广告
                                            AdPoolManager pool = new AdPoolManager(leagueAds, pageSize, maxAds);
                                            pool.placementId = placeId;
                                            pool.adUnitId = slotId;
                                            pool.adListener = eventListener;
                                            List<String> usedKeys = selected.keywords;
                                            if (!AdUtils.isEmpty(usedKeys)) {
                                                // Titles already taken are carried into usedKeys,
                                                // the same title key selectCachedAds used to drop
                                                // duplicates.
                                                pool.usedKeys.addAll(usedKeys);
                                            }
                                            // Cached holders join the pool first, and their offers
                                            // are removed from leagueAds, the list the pool was
                                            // built over.
                                            for (int i = 0; i < len; i++) {
                                                AdHolder holder = list.get(i);
                                                if (holder != null && holder.getConfig() != null) {
                                                    pool.addAd(holder);
                                                    // 移除已选择的广告对象
                                                    leagueAds.remove(holder.getConfig());
                                                }
                                            }
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("USE CACHE DATAS NUM = ");
                                            sb.append(len);
                                            sb.append(",");
                                            sb.append("NEED LOAD NUM = ");
                                            sb.append(maxCapacity);
                                            Logger.logDebug(sb.toString());
                                            // 继续分发广告
                                            adLoader.dispatchTask(pool);
                                        } else {
                                            // The cache alone filled the slot: the pool has maxAds
                                            // 0 and carries the holders in filteredAds, so the
                                            // top-up in TASK_EXECUTE_OVER computes zero and the
                                            // listener receives just these.
                                            AdPoolManager pool = new AdPoolManager(null, pageSize, 0);
                                            pool.placementId = placeId;
                                            pool.adUnitId = slotId;
                                            pool.adListener = eventListener;
                                            pool.filteredAds = list;
                                            adLoader.dispatchTask(pool);
                                            Logger.logDebug("ALL USE CACHE DATAS.");
                                        }
                                        // The break leaves this case, so the empty-pool fallback
                                        // below is skipped.
                                        break;
                                    } else {
                                        // No usable cached holder: every sorted offer goes through
                                        // the network walk with the full maxAds.
                                        AdPoolManager pool = new AdPoolManager(leagueAds, pageSize, maxAds);
                                        pool.placementId = placeId;
                                        pool.adUnitId = slotId;
                                        pool.adListener = eventListener;
                                        adLoader.dispatchTask(pool);
                                        break;
                                    }
                                }
                            }
                            // Reached only when no offers exist or the placement is forbidden: an
                            // empty pool goes straight to TASK_EXECUTE_OVER, which can still top
                            // up from the store up to maxAds before reporting to the listener.
                            AdPoolManager pool = new AdPoolManager(null, pageSize, maxAds);
                            pool.placementId = placeId;
                            pool.adUnitId = slotId;
                            pool.adListener = eventListener;
                            adLoader.sendTask(pool, AdLoader.TASK_EXECUTE_OVER);
                            if (forbid) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("slot id : ");
                                sb.append(placeId);
                                sb.append(",");
                                sb.append("this not allow show ad.");
                                Logger.logDebug(sb.toString());
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
