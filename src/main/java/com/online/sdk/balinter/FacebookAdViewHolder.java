/*
 * Turns a loaded Facebook Audience Network NativeAd into a view. Layout 101 returns the SDK's own
 * 300-height template directly. Any other layout is built by ComponentFactory, styled through
 * applyStyle and filled from the ad. That view is then registered with the ad so that taps on the
 * collected views are handled by the SDK. The built view is kept in the inherited view field, so
 * recycle (type 4) can clear it.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;

public final class FacebookAdViewHolder extends AdViewHolder {
    private Context context;

    public FacebookAdViewHolder(Context context) {
        super(4);
        this.context = context;
    }

    public final View createView(NativeAd nativeAd, int layout) {
        BaseAdView adView = null;

        try {
            // Returns null when nativeAd is null or not loaded.
            if(nativeAd == null || !nativeAd.isAdLoaded()) {
                return adView;
            }

            // Maps the layout code to a rendering choice. Only 101 selects the template (0); every
            // other value keeps -1 and falls to the default branch.
            byte choice = -1;
            switch(layout) {
                case 101:
                    choice = 0;
            }

            switch(choice) {
                case 0:
                    // The template path does not set this.view, so recycle has nothing to clear
                    // for it.
                    return NativeAdView.render(this.context, nativeAd, NativeAdView.Type.HEIGHT_300);
                default:
                    this.view = ComponentFactory.create(this.context, 1000, layout, 1);
                    adView = this.view;
                    this.applyStyle(adView);
                    TextView body = adView.getAdBody();
                    ImageView image = adView.getAdImage();
                    MediaView media = adView.getFBAdMedia();
                    ImageView appIcon = adView.getAdAppIcon();
                    TextView headLine = adView.getAdHeadLine();
                    TextView advertiser = adView.getAdvertiser();
                    RatingBar ratingBar = adView.getRatingBar();
                    TextView callToAction = adView.getAdCallToAction();
                    LinearLayout adChoicesContainer = adView.getAdChoicesContainer();
                    // Collects the views that respond to taps on the ad. The advertiser, rating
                    // bar and AdChoices views are filled but not added to it.
                    ArrayList clickableViews = new ArrayList();
                    if(body != null) {
                        body.setText(nativeAd.getAdBody());
                        clickableViews.add(body);
                    }

                    if(image != null) {
                        // The image view is always hidden on this path; creative content is shown
                        // only through the MediaView.
                        image.setVisibility(View.GONE);
                    }

                    if(media != null) {
                        media.setNativeAd(nativeAd);
                        clickableViews.add(media);
                    }

                    if(appIcon != null) {
                        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), appIcon);
                        clickableViews.add(appIcon);
                    }

                    if(headLine != null) {
                        headLine.setText(nativeAd.getAdTitle());
                        clickableViews.add(headLine);
                    }

                    if(advertiser != null) {
                        advertiser.setText(nativeAd.getAdvertiserName());
                    }

                    // The rating bar is hidden only for layouts that are not fixed height;
                    // fixed-height layouts leave it as it is.
                    if(ratingBar != null && !adView.isFixedHeight()) {
                        ratingBar.setVisibility(View.GONE);
                    }

                    if(callToAction != null) {
                        callToAction.setText(nativeAd.getAdCallToAction());
                        clickableViews.add(callToAction);
                    }

                    if(adChoicesContainer != null) {
                        adChoicesContainer.addView(new AdChoicesView(this.context, nativeAd, true));
                    }

                    // Unregistering first means the ad is not still bound to an earlier view when
                    // it is registered with this one.
                    nativeAd.unregisterView();
                    nativeAd.registerViewForInteraction(adView, clickableViews);
            }

            return adView;
        } catch (Exception e) {
            // Any exception, including one from ComponentFactory or from a missing ad field, is
            // logged and turns into a null view.
            Logger.logError(e);
            return null;
        }
    }

    @Override
    public final void recycle() {
        super.recycle();
    }
}
