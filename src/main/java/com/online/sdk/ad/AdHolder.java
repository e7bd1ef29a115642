package com.online.sdk.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.InterstitialAd;
import com.online.sdk.ad2.AdOffer;
import com.online.sdk.balinter.Logger;

/**
 *
 * 封装了每一个广告及其配置
 *
 */
public class AdHolder {

	private Object ad ;
	private long loadedAt ;
	private int timeoutSeconds = 600 ;
	private AdOffer adData ;
	private boolean enabled = true ;
	private Object extra;

	public AdHolder(Object ad,AdOffer data) {
		super();
		try{
			this.loadedAt = System.currentTimeMillis();
			this.ad = ad ;
			this.adData = data ;
			// A null offer throws here, and the catch logs it. loadedAt and ad are already set,
			// and the timeout stays at 600.
			this.timeoutSeconds = data.getRetryInterval() ;
		}catch(Exception ex){
			Logger.logError(ex);
		}
	}

	private boolean isAdReady(){
		try{
			// Once destroyed, both fields are null, so the ad is never ready again.
			if(this.ad != null && adData != null){
				if (ad instanceof InterstitialAd){
					InterstitialAd interstitialAd = (InterstitialAd) ad;
					return interstitialAd.isLoaded();
				}
				if (ad instanceof com.google.android.gms.ads.reward.RewardedVideoAd){
					com.google.android.gms.ads.reward.RewardedVideoAd rewardAd = (com.google.android.gms.ads.reward.RewardedVideoAd) ad ;
					Log.d("paxr.log", rewardAd.toString() + " isLoaded:" + rewardAd.isLoaded()) ;
					return rewardAd.isLoaded();
				}
				if (ad instanceof com.facebook.ads.InterstitialAd){
					com.facebook.ads.InterstitialAd face = (com.facebook.ads.InterstitialAd) ad ;
					return face.isAdLoaded();
				}
				if (ad instanceof RewardedVideoAd){
					RewardedVideoAd rewardAd = (RewardedVideoAd) ad ;
					return rewardAd.isAdLoaded();
				}
				// Any other type, NativeAd included, counts as ready. A NativeAd is also
				// re-enabled.
				if (ad instanceof NativeAd){
					this.setEnabled(true);
				}
				return true ;
			}else
				return false ;
		}catch(Exception ex){
			// An exception counts as not ready.
			Logger.logError(ex);
		}
		return false ;
	}


	public void destroy(Context ctx){
		try{
			if(ad != null){
				if (ad instanceof NativeAd){
					((NativeAd) ad).destroy();
				}
				if (ad instanceof com.google.android.gms.ads.reward.RewardedVideoAd){
					((com.google.android.gms.ads.reward.RewardedVideoAd) ad).destroy(ctx);
				}

				if (ad instanceof RewardedVideoAd){
					((RewardedVideoAd) ad).destroy();
				}
				if (ad instanceof com.facebook.ads.InterstitialAd){
					((com.facebook.ads.InterstitialAd) ad).destroy();
				}
			}
			// Cleared even when ad was already null, so isValid() is false afterwards.
			this.ad = null ;
			this.adData = null ;
		}catch(Exception ex){
			Logger.logError(ex);
		}
	}
	
	public void setExtra(Object obj){
		this.extra = obj ;
	}
	
	public void setEnabled(boolean bEnabled){
		this.enabled = bEnabled ;
	}

	public boolean isValid(){
		// Computed in int. For example, 600 s gives 600000 ms. Values above 2,147,483 s wrap
		// around.
		return System.currentTimeMillis() - loadedAt <= this.timeoutSeconds * 1000 && isAdReady();
	}

	public Object getAd() {
		return ad;
	}

	public AdOffer getConfig(){
		return this.adData ;
	}

	public boolean isEnabled() {
		return enabled;
	}
	public Object getExtra(){
		return extra ;
	}
}
