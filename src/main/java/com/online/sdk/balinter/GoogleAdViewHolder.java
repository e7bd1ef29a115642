/*
 * Turns a Google Mobile Ads UnifiedNativeAd into a view. The layout from ComponentFactory is
 * styled and wrapped inside a UnifiedNativeAdView, and its child views are registered as the ad's
 * asset views. Each asset is then filled from the ad, and setNativeAd is called last. The wrapper
 * is kept in adView and the inner layout in the inherited view field, so recycle (type 3) can
 * clear both. Failures are logged and return null.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public final class GoogleAdViewHolder extends AdViewHolder {
    private Context context;
    private UnifiedNativeAdView adView;

    public GoogleAdViewHolder(Context context) {
        super(3);
        this.context = context;
    }

    public final View createView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, int layout) {
        try {
            if(nativeAd == null) {
                return null;
            }

            this.view = ComponentFactory.create(this.context, 1000, layout, 2);
            this.applyStyle(this.view);
            this.adView = new UnifiedNativeAdView(this.context);
            this.adView.addView(this.view);
            com.google.android.gms.ads.VideoController videoController = nativeAd.getVideoController();
            videoController.setVideoLifecycleCallbacks(new GoogleVideoCallback(this));
            MediaView mediaView = this.view.getAMAdMedia();
            ImageView imageView = this.view.getAdImage();
            // Media handling needs both views. With video, the MediaView is registered and the
            // image is hidden. Otherwise the image view is registered, the MediaView is hidden and
            // the ad's first image is shown. If either view is missing, neither is registered.
            if(mediaView != null && imageView != null) {
                if(videoController.hasVideoContent()) {
                    this.adView.setMediaView(mediaView);
                    imageView.setVisibility(View.GONE);
                } else {
                    this.adView.setImageView(imageView);
                    mediaView.setVisibility(View.GONE);
                    List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
                    if(images != null && images.size() > 0) {
                        imageView.setImageDrawable(images.get(0).getDrawable());
                    }
                }
            }

            this.adView.setHeadlineView(this.view.getAdHeadLine());
            this.adView.setBodyView(this.view.getAdBody());
            this.adView.setCallToActionView(this.view.getAdCallToAction());
            this.adView.setIconView(this.view.getAdAppIcon());
            this.adView.setStarRatingView(this.view.getRatingBar());
            this.adView.setAdvertiserView(this.view.getAdvertiser());
            // Each asset is read back from the wrapper rather than the layout, so only the views
            // registered above are filled. The casts assume the layout's view types; a mismatch
            // ends in the catch and yields null.
            View field = this.adView.getHeadlineView();
            if(field != null) {
                ((TextView)field).setText(nativeAd.getHeadline());
            }

            field = this.adView.getBodyView();
            if(field != null) {
                ((TextView)field).setText(nativeAd.getBody());
            }

            field = this.adView.getCallToActionView();
            if(field != null) {
                ((TextView)field).setText(nativeAd.getCallToAction());
            }

            field = this.adView.getIconView();
            if(field != null) {
                // A missing icon removes its view from the layout (GONE), while a missing rating
                // or advertiser only hides the view (INVISIBLE), so its space is kept.
                if(nativeAd.getIcon() == null) {
                    field.setVisibility(View.GONE);
                } else {
                    ((ImageView)field).setImageDrawable(nativeAd.getIcon().getDrawable());
                    field.setVisibility(View.VISIBLE);
                }
            }

            field = this.adView.getStarRatingView();
            if(field != null) {
                if(nativeAd.getStarRating() == null) {
                    // With no rating, fixed-height layouts leave the rating bar as it is, and
                    // other layouts hide it.
                    if(!this.view.isFixedHeight()) {
                        field.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((RatingBar)field).setRating(nativeAd.getStarRating().floatValue());
                    field.setVisibility(View.VISIBLE);
                }
            }

            field = this.adView.getAdvertiserView();
            if(field != null) {
                if(nativeAd.getAdvertiser() == null) {
                    field.setVisibility(View.INVISIBLE);
                } else {
                    ((TextView)field).setText(nativeAd.getAdvertiser());
                    field.setVisibility(View.VISIBLE);
                }
            }

            // setNativeAd is called after all asset views are set, so the wrapper binds the ad to
            // the views registered above.
            this.adView.setNativeAd(nativeAd);
            return this.adView;
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    @Override
    public final void recycle() {
        try {
            super.recycle();
            if(this.adView != null) {
                // super.recycle clears the inner layout first; the wrapper then drops its
                // MediaView before it is released.
                this.adView.setMediaView((MediaView)null);
                this.adView = null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

    }
}
