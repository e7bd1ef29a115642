package com.online.sdk.api;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.online.sdk.ad.AdHolder;
import com.online.sdk.ad2.AdOffer;
import com.online.sdk.balinter.AdUtils;
import com.online.sdk.balinter.ImageAdViewHolder;
import com.online.sdk.balinter.Logger;

/**
 *
 * Banner 处理类
 *
 */
public class PABanner extends PANativeBase{

	private int templateType;

	protected PABanner() {
		super(null, null, null, 0);
	}

	private void showCurrentAd(){
		try{
			if(destroyed){
				return ;
			}
			// The old view is removed before the current ad is drawn, so only one ad is shown at a
			// time.
			removeAllViews();

			// An adIndex outside ads throws, and the catch below logs it.
			AdHolder holder = ads.get(adIndex);

			if(holder == null)
				return ;
			Object ad = holder.getAd() ;
			if(ad == null)
				return ;
			
			showAdAt(holder, adIndex);
			
			if(ad instanceof AdView){
            	AdView fbAd = (AdView) ad ;
            	// A View can have only one parent, and addView throws if it still has one.
            	detachView(fbAd);
            	addView(fbAd);
            }else if(ad instanceof com.google.android.gms.ads.AdView){
            	com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) ad ;
            	detachView(adView);
            	// A Google banner fills the width and wraps its height.
            	addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }else if(ad instanceof AdOffer){
            	AdOffer np = (AdOffer) ad ;

            	Object cachedAd = getCachedAd(holder) ;
            	View adView = null ;
            	
            	// One ImageAdViewHolder is built per holder and cached. Later rotations reuse its
            	// view.
            	if(cachedAd == null){
            		ImageAdViewHolder viewHolder = new ImageAdViewHolder(getBaseContext(), getPaAdListener());
                	setColors(viewHolder);
                	adView = viewHolder.createView(np, templateType) ;
                	putAdObject(holder, viewHolder);
            	}else{
            		// A cached object of another type leaves adView null, so nothing is shown.
            		if(cachedAd instanceof ImageAdViewHolder){
            			adView = ((ImageAdViewHolder)cachedAd).view ;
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
        try{
            if(destroyed)
                return ;
            if(ads != null){
                // The tracker is started only on the first load that finds ads.
                if(this.visible == false){
                    this.visible = true;
                    visibilityTracker.start() ;
                }
                Logger.logDebug("PABanner Onloaded,Result List Size = " + ads.size());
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
        // For example, with 3 ads, index 2 moves to 0.
        this.adIndex = this.adIndex % ads.size() ;
        showCurrentAd();
        // Each refresh schedules the next one, 10 s later.
        scheduleRefresh(10000);
	}

	@Override
	public void onVisible() {
		// Rotation starts only when there is more than one ad to rotate through.
		if(ads != null && ads.size() > 1){
    		scheduleRefresh(10000);
    	}
		Logger.logDebug("-------------Banner Show Log.");
	}

	@Override
	public void onHidden() {
		Logger.logDebug("-------------Banner Hide Log.");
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
	
	public void setTemplateType(int type){
		templateType = type ;
	}
}
