/*
 * Central loader for placement ads: loadAds either asks the server for fresh offers, at most once
 * per stored interval, or posts a LOAD_FROM_CACHE message, and every later step runs as a Message
 * on a main-looper handler. A pool of offers is walked with dispatchTask, which checks each
 * offer's display status and posts a request message chosen by ad type; the network listeners'
 * load and error callbacks post EXECUTE_REMAINING_TASK to resume the walk, and TASK_EXECUTE_OVER
 * ends it. adCache keeps loaded holders by offer unique key, so selectCachedAds can fill a slot
 * without a new network load, dropping entries that are invalid or over their display limit.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton; all pool work funnels through one handler, so the steps of a pool run
 * one at a time on the main thread.
 */
public final class AdLoader {

    // 处理器消息类型
    static final int REQUEST_BANNER_AD = 100;
    static final int REQUEST_NATIVE_AD = 110;
    static final int REQUEST_INTERSTITIAL_AD = 120;
    static final int REQUEST_VIDEO_AD = 130;
    /**
     * Posted after an offer finishes loading, fails or is skipped, so dispatchTask takes the next
     * offer of the same pool.
     */
    static final int EXECUTE_REMAINING_TASK = 140;
    /**
     * Posted when a pool is null or exhausted; for a non-preload pool the handler then tops up
     * from the store and reports to the pool's listener.
     */
    static final int TASK_EXECUTE_OVER = 150;
    /**
     * Unlike the other codes, this carries an Object[] of placement id, slot id, listener and
     * Integer ad type instead of a pool.
     */
    static final int LOAD_FROM_CACHE = 160;

    private static final Object lock = new Object();
    /**
     * Created once under lock; the first caller's Context is kept for the loader's whole life, and
     * Context arguments of later calls are ignored.
     */
    private static AdLoader instance = null;
    Context context;
    AdCache dataStore;
    /**
     * Loaded holders keyed by AdOffer unique key; the rewarded listeners put entries here, and
     * selectCachedAds destroys and removes stale ones.
     */
    HashMap<String, AdHolder> adCache = new HashMap<>();  // 广告对象缓存
    /**
     * Bound to the main looper, so AdLoaderHandler runs every step, including the ad SDK load
     * calls, on the UI thread.
     */
    private Handler handler = new AdLoaderHandler(this, Looper.getMainLooper());

    /**
     * 构造
     *
     * @param context Context
     */
    private AdLoader(Context context) {
        this.context = context;
        this.dataStore = AdCache.getInstance(context);
    }

    /**
     * 从预存的广告里面筛选广告，筛选出的广告用于填充广告位
     *
     * @param ads      缓存广告
     * @param maxCache 最大拿的个数
     */
    AdResult selectCachedAds(List<AdOffer> ads, int maxCache) {

        // Zero or negative capacity yields null rather than an empty result; the handler treats
        // null the same as having no cache hits.
        if (maxCache <= 0) {
            return null;
        }

        try {
            // 拿到的广告
            AdResult adResult = new AdResult();
            List<AdHolder> holders = new ArrayList<>();
            List<String> keywords = new ArrayList<>();
            adResult.ads = holders;
            adResult.keywords = keywords;

            // 当前获得广告个数
            int cachedNum = 0;

            // Walks the list in the order the caller produced with sortByEcpm, so the earliest
            // usable holders are the ones kept.
            for (int i = 0; i < ads.size(); i++) {
                AdOffer ad = ads.get(i);
                if (ad == null) {
                    continue;
                }
                // 广告唯一标识
                String uniqueKey = ad.getUniqueKey();
                AdHolder holder = adCache.get(uniqueKey);
                // 检测广告是否有效，是否过了限制
                if (holder == null) {
                    // No holder was ever loaded for this offer; the remove only clears a mapping
                    // to null if one exists.
                    adCache.remove(uniqueKey);
                    continue;
                } else if (!holder.isValid() || !checkDisplayLimit(holder.getConfig())) {
                    holder.destroy(context);
                    adCache.remove(uniqueKey);
                    continue;
                }
                // 相同的广告名称去掉
                String title = holder.getConfig().getTitle();
                // One holder per title: with maxCache 2 and valid holders titled A, A, B, the
                // result holds the first A and B.
                if (keywords.contains(title)) {
                    continue;
                }
                holders.add(holder);
                keywords.add(title);
                cachedNum++;
                // Stops as soon as maxCache holders are picked; a shorter list comes back if the
                // offers run out first.
                if (cachedNum >= maxCache) {
                    return adResult;
                }
            }

            return adResult;
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * 单例获取AdLoader
     *
     * @param context Context
     * @return AdLoader
     */
    public static AdLoader getInstance(Context context) {
        // The lock guards creation only; the field is never reset in this class, so reading it
        // after the block is enough.
        synchronized (lock) {
            if (instance == null) {
                instance = new AdLoader(context);
            }
        }
        return instance;
    }

    /**
     * 将广告按照价格进行排序
     *
     * @param ads 待排序的广告
     */
    void sortByEcpm(List<AdOffer> ads) {
        if (!AdUtils.isEmpty(ads)) {
            for (int i = 0; i < ads.size(); i++) {
                AdOffer bean = ads.get(i);
                if (bean != null) {
                    // Every non-null offer has its estimated value re-randomized before sorting,
                    // so two calls with the same bids can produce different orders.
                    bean.randomizePrice(context);
                }
            }
            // ListSorter takes an inclusive index range, hence size - 1 as the upper bound.
            ListSorter.sort(ads, 0, ads.size() - 1);
            for (int i = 0; i < ads.size(); i++) {
                AdOffer advert = ads.get(i);
                StringBuilder sb = new StringBuilder();
                sb.append(advert.getPackageName());
                sb.append(" Bid:");
                sb.append(advert.getBid());
                sb.append(",");
                sb.append("Random Ecpm:");
                sb.append(advert.getEstimatedValue());
                Logger.logDebug(sb.toString());
            }
        }
    }

    /**
     * 将监听设置给缓存里面的广告
     *
     * @param ads           缓存的广告
     * @param eventListener 广告事件监听
     */
    static void notifyListener(List<AdHolder> ads, AdEventListener eventListener) {
        if (ads == null || AdUtils.isEmpty(ads)) {
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            // The try sits inside the loop, so one failing holder does not stop the remaining ones
            // from being rebound.
            try {
                AdHolder holder = ads.get(i);
                if (holder != null) {
                    // The extra is the network listener that the load callback stored with
                    // setExtra; pointing it at the new listener routes later show, click and close
                    // events of a reused cached ad to the current caller.
                    Object extra = holder.getExtra();
                    if (extra != null) {
                        if (extra instanceof AdListenerHolder) {
                            ((AdListenerHolder) extra).setListener(eventListener);
                        } else if (extra instanceof NativeAdListenerAdapter) {
                            ((NativeAdListenerAdapter) extra).setListener(eventListener);
                        } else if (extra instanceof AdListenerAdapter) {
                            ((AdListenerAdapter) extra).setListener(eventListener);
                        } else if (extra instanceof RewardedAdListenerAdapter) {
                            ((RewardedAdListenerAdapter) extra).setListener(eventListener);
                        } else if (extra instanceof AdMobRewardedBase) {
                            ((AdMobRewardedBase) extra).setListener(eventListener);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * 发送缓存广告监听消息
     *
     * @param objs Object[]
     */
    private void sendLoadMessage(Object[] objs) {
        try {
            // The load is posted rather than run inline, so it happens on the handler's looper
            // after the current step returns.
            Message message = new Message();
            message.what = LOAD_FROM_CACHE;
            message.obj = objs;
            handler.sendMessage(message);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 检测广告是否达到展示上限
     *
     * @param ad AdOffer
     * @return 可以请求其他广告
     */
    private boolean checkDisplayLimit(AdOffer ad) {
        boolean holded = false;
        // Status handling: 0 and 3 block the offer, 1 allows it, 2 resets the stored display count
        // for this package and slot and then allows it, and any other value blocks it.
        int status = AfLogTable.getStatus(context, ad);
        switch (status) {
            case 0: {
                holded = false;
                break;
            }
            case 1: {
                holded = true;
                break;
            }
            case 2: {
                holded = true;
                AfLogTable.resetCount(context, ad.getPackageName(), ad.getSlotId());
                break;
            }
            case 3: {
                holded = false;
                StringBuilder sb = new StringBuilder();
                sb.append(ad.getPackageName());
                sb.append(" The Max Num Of Display. ");
                Logger.logDebug(sb.toString());
                break;
            }
        }
        return holded;
    }

    /**
     * 从本地缓存获取新的数据
     *
     * @param pool AdPoolManager
     */
    final void fillFromStore(AdPoolManager pool) {
        // Types 1002 and 1003 never take a stored offer here and just move to the next source. For
        // other types, the first stored offer, if any, is added, and the pool moves on to the next
        // source either way.
        switch (pool.pageSize) {
            case 1002:
            case 1003: {
                sendTask(pool, EXECUTE_REMAINING_TASK);
                break;
            }
            default: {
                String placeId = pool.placementId;
                String slotId = pool.adUnitId;
                // Only the first stored offer for this placement and unit is used; it wraps itself
                // as both the ad object and its config.
                List<AdOffer> slotAds = AdCache.getInstance(context).getAds(placeId, slotId);
                AdOffer slotAd = AdUtils.isEmpty(slotAds) ? null : slotAds.get(0);
                if (slotAd != null) {
                    pool.addAd(new AdHolder(slotAd, slotAd));
                }
                sendTask(pool, EXECUTE_REMAINING_TASK);
                break;
            }
        }
    }

    /**
     * 分发任务
     *
     * @param pool 广告加载任务
     */
    void dispatchTask(AdPoolManager pool) {
        // A null pool is also sent to TASK_EXECUTE_OVER, which the handler ignores because its obj
        // is null, so the chain simply stops there.
        if (pool == null || pool.isExhausted()) {
            sendTask(pool, TASK_EXECUTE_OVER);
            return;
        }
        try {
            // The request cases of the handler read pool.currentAd rather than this returned
            // value.
            AdOffer slotAd = pool.nextAd();
            if (slotAd == null) {
                sendTask(pool, EXECUTE_REMAINING_TASK);
                return;
            }
            String packageName = slotAd.getPackageName();
            // Offers without a package name are skipped, since the handlers derive both the
            // network and the unit id from it.
            if (TextUtils.isEmpty(packageName)) {
                sendTask(pool, EXECUTE_REMAINING_TASK);
                return;
            }
            // Blocked offers are skipped without any network request.
            boolean passed = checkDisplayLimit(slotAd);
            if (!passed) {
                sendTask(pool, EXECUTE_REMAINING_TASK);
                return;
            }
            boolean sent = true;
            // The ad type picks the message: 1000 native, 1001 banner, 1002 interstitial and 1003
            // video; any other type skips this offer and goes on to the next.
            switch (pool.pageSize) {
                case 1001: {
                    sendTask(pool, REQUEST_BANNER_AD);
                    break;
                }
                case 1000: {
                    sendTask(pool, REQUEST_NATIVE_AD);
                    break;
                }
                case 1002: {
                    sendTask(pool, REQUEST_INTERSTITIAL_AD);
                    break;
                }
                case 1003: {
                    sendTask(pool, REQUEST_VIDEO_AD);
                    break;
                }
                default: {
                    sent = false;
                    break;
                }
            }
            if (!sent) {
                sendTask(pool, EXECUTE_REMAINING_TASK);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /** A network request of the pool has ended, loaded or not: the pool goes on. */
    static void onRequestFinished(AdLoader loader, AdPoolManager pool) {
        loader.sendTask(pool, EXECUTE_REMAINING_TASK);
    }

    static void logDebug(AdOffer offer, String msg) {
        Logger.logDebug(offer == null ? msg : msg + ",adID = " + offer.getPackageName());
    }

    /** Loads the pool from the cached offers once the server reply is stored. */
    static void loadAdPool(AdLoader loader, Object[] args) {
        loader.sendLoadMessage(args);
    }

    /**
     * obj may be null; the handler checks for a pool before using it, and for
     * EXECUTE_REMAINING_TASK a null goes through dispatchTask, which ends it.
     */
    void sendTask(AdPoolManager pool, int what) {
        try {
            Message msg = new Message();
            msg.what = what;
            msg.obj = pool;
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 对单个广告位发起广告请求
     *
     * @param pageSize      int
     * @param slotId        String
     * @param eventListener AdEventListener
     */
    public final void requestAds(int pageSize, String slotId, AdEventListener eventListener) {
        try {
            // Offers are looked up by slot id alone; if there are none, nothing is posted and the
            // listener is never called.
            List<AdOffer> ads = AdCache.getInstance(context).getSadsAds(slotId);
            if (!AdUtils.isEmpty(ads)) {
                int maxAds = RefererConfig.getShareLoadAdNum(context, slotId);
                AdPoolManager pool = new AdPoolManager(ads, pageSize, maxAds);
                pool.limit = 20;
                pool.adListener = eventListener;
                dispatchTask(pool);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 加载广告，获取广告服务器返回的广告数据，在缓存中寻找预加载的广告，最后创建广告加载对象加载广告
     *
     * @param placeId       String
     * @param slotId        String
     * @param eventListener AdEventListener
     * @param pageSize      广告类型
     */
    public final void loadAds(String placeId, String slotId, AdEventListener eventListener, int pageSize) {
        AdEventListener listener = eventListener;
        // Without an AdCache the listener gets onAdLoaded with no list, the same callback the
        // handler uses when no holders were found.
        if (dataStore == null) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        // 存储置放位与广告标识的映射关系
        dataStore.saveSlotAppId(placeId, slotId);

        // 检测是否能向服务器获取信息
        long currentTimeMillis = System.currentTimeMillis();
        // Last fetch time for this placement, compared against currentTimeMillis; 0 when it has
        // never been stored, so the first call always requests.
        long lastTime = SharedPrefsStore.getLong(context, placeId + "time_get_ad_data", 0L);
        // 置放位请求间隔时间（秒），默认为 2 小时
        long delayTime = SharedPrefsStore.getLong(context, placeId + "interval_time_get_ad_data", 7200L);
        // The interval is in seconds: with the default 7200, a new request happens only once more
        // than 7,200,000 ms have passed since lastTime.
        boolean shouldRequest = (currentTimeMillis - lastTime) > (delayTime * 1000);

        if (shouldRequest) {
            // 向服务器请求广告
            ResponseCallback callback = new ResponseCallback(this, placeId, currentTimeMillis, delayTime, slotId, pageSize, listener);
            TaskExecutor.executeAdRequest(context, placeId, slotId, callback);
        } else {
            // 从缓存中寻找广告
            Object[] args = new Object[]{placeId, slotId, listener, pageSize};
            // pageSize is boxed into an Integer here, and the handler casts the elements back by
            // position, so the order must stay placeId, slotId, listener, type.
            sendLoadMessage(args);
        }
    }
}
