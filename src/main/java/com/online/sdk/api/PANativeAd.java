package com.online.sdk.api;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;
import com.online.sdk.balinter.AdLoader;
import com.online.sdk.balinter.AdUtils;
import com.online.sdk.balinter.FacebookAdViewHolder;
import com.online.sdk.balinter.GoogleAdViewHolder;
import com.online.sdk.balinter.Logger;
import com.online.sdk.balinter.NativeAdRenderer;

/**
 *
 * 原生广告管理，真正的UI由各个 ViewHolder 生成
 *
 */
public class PANativeAd extends PANativeBase {

	/**
	 * Used when setTemplateType is never called.
	 */
	private int templateType = 100;

	public PANativeAd(Context ctx, String aid, String appId) {
		super(ctx, aid, appId, 1000);
	}

	private void showCurrentAd(){
		try{
			if(destroyed)
    			return ;
			
        		// Cleared first so the previous ad's view does not stay next to the new one.
        		removeAllViews();

			AdHolder holder = ads.get(adIndex);

			if(holder == null) {
				return;
			}
			Object ad = holder.getAd() ;
			if(ad == null) {
				return;
			}

			// showAdAt runs before any view is attached.
			showAdAt(holder, adIndex);
			if(ad instanceof NativeAd){
				// Each AdHolder keeps one view holder. The view is built only on the first display
				// of that holder.
				Object cachedAd = getCachedAd(holder) ;

				View fbAdView = null ;

				if(cachedAd == null){
					NativeAd fbAd = (NativeAd) ad ;
					FacebookAdViewHolder viewHolder = new FacebookAdViewHolder(getBaseContext());
					setColors(viewHolder);
					fbAdView = viewHolder.createView(fbAd, templateType) ;
					putAdObject(holder, viewHolder);
				}else{
					// A cached object of another type leaves fbAdView null, so nothing is shown.
					if(cachedAd instanceof FacebookAdViewHolder){
						fbAdView = ((FacebookAdViewHolder)cachedAd).view ;
					}
				}

				if(fbAdView != null){
					// A View can have only one parent, so it is detached before being added here.
					detachView(fbAdView);
					addView(fbAdView);
				}

			}else if(ad instanceof com.google.android.gms.ads.formats.UnifiedNativeAd){
				Object cachedAd = getCachedAd(holder) ;

				View adView = null ;

				if(cachedAd == null){
					com.google.android.gms.ads.formats.UnifiedNativeAd np = (com.google.android.gms.ads.formats.UnifiedNativeAd) ad ;
					GoogleAdViewHolder viewHolder = new GoogleAdViewHolder(getBaseContext());
					setColors(viewHolder);
					adView = viewHolder.createView(np, templateType) ;
					putAdObject(holder, viewHolder);
				}else{
					// Same rule for Google native ads: the view is reused only when the cache
					// holds a GoogleAdViewHolder.
					if(cachedAd instanceof GoogleAdViewHolder){
						adView = ((GoogleAdViewHolder)cachedAd).view ;
					}
				}

				if(adView != null){
					detachView(adView);
					addView(adView);
				}

			} else if(ad instanceof AdOffer){
				Object cachedAd = getCachedAd(holder) ;

				View adView = null ;

				if(cachedAd == null){
					AdOffer np = (AdOffer) ad ;
					NativeAdRenderer viewHolder = new NativeAdRenderer(getBaseContext(),getPaAdListener());
					setColors(viewHolder);
					adView = viewHolder.renderAd(np, templateType) ;
					putAdObject(holder, viewHolder);
				}else{
					// Same rule for AdOffer: the view is reused only when the cache holds a
					// NativeAdRenderer.
					if(cachedAd instanceof NativeAdRenderer){
						adView = ((NativeAdRenderer)cachedAd).view ;
					}
				}

				if(adView != null){
					detachView(adView);
					addView(adView);
				}
			}

		}catch(Exception ex){
			Logger.logError(ex);
		}
	}

	@Override
	public void onAdsLoaded(){
		try {
			if (destroyed)
				return;
			if (ads != null) {
				if (!this.visible) {
					this.visible = true;
					// The tracker is started only on the first load that finds ads.
					visibilityTracker.start();
				}
				Logger.logDebug("PANativeAd Onloaded,Result List Size = " + ads.size());
				showCurrentAd();
			}
		}catch(Exception ex){
			Logger.logError(ex);
		}
	}

	@Override
	public void onRefresh() {
		if(destroyed)
			return ;
		// Returning on an empty list keeps the modulo below from dividing by zero.
		if(AdUtils.isEmpty(ads))
			return ;
		this.adIndex ++ ;
		// For example, with 4 ads, index 3 moves to 0.
		this.adIndex = this.adIndex % ads.size() ;
		showCurrentAd();
		// Each refresh schedules the next one, 10 s later.
		scheduleRefresh(10000);
	}

	@Override
	public void onVisible() {
		// Rotation starts only when there is more than one ad.
		if(ads != null && ads.size() > 1){
			scheduleRefresh(10000);
		}
		Logger.logDebug("-------------Native Show Log.");
	}

	@Override
	public void onHidden() {
		Logger.logDebug("-------------Native Hide Log.");
	}

	@Override
	public void destroy(){
		try{
			// The base class is destroyed before the views are removed.
			super.destroy();
			removeAllViews();
		}catch(Exception ex){
			Logger.logError(ex);
		}
	}
	
	public void loadAd(){
		// This requests a fresh load for this slot through AdLoader. It does not redraw the views
		// shown now.
		AdLoader.getInstance(getBaseContext()).loadAds(getSlotId(), getAppId(), getPaAdListener(), 1000);
	}

	public void setTemplateType(int type){
		templateType = type ;
	}
}
