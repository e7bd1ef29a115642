package com.online.sdk.ad;

import com.online.sdk.ad2.AdOffer;

/**
 *
 * 表示一个广告的主要信息
 */
public class AdInfo {
    private boolean active ;
    private String primaryText ;
    private String secondaryText ;
    private String imageUrl ;
    
    public AdInfo(AdOffer adOffer){
        // A null offer leaves both texts null and active false.
        if(adOffer != null){
            setPrimaryText(adOffer.getAdId());
            setSecondaryText(adOffer.getPackageName());
            setImageUrl(adOffer.getBid());
            // Active only when the version code is exactly 1.
            setActive(adOffer.getVersionCode() == 1);
        }
    }
    private void setActive(boolean bMax) {
        this.active = bMax ;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
