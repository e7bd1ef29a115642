package com.online.sdk.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.facebook.ads.e;
import com.facebook.ads.j;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.reward.b;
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
				if (ad instanceof g){
					g interstitialAd = (g) ad;
					return interstitialAd.a();
				}
				if (ad instanceof b){
					b rewardAd = (b) ad ;
					Log.d("paxr.log", rewardAd.toString() + " isLoaded:" + rewardAd.a()) ;
					return rewardAd.a();
				}
				if (ad instanceof e){
					e face = (e) ad ;
					return face.c();
				}
				if (ad instanceof j){
					j rewardAd = (j) ad ;
					return rewardAd.c();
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
					((NativeAd) ad).d();
				}
				if (ad instanceof b){
					((b) ad).a(ctx);
				}

				if (ad instanceof j){
					((j) ad).b();
				}
				if (ad instanceof e){
					((e) ad).b();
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
