/*
 * Builds the view for one native ad. renderAd gets a view from ComponentFactory, fills its text
 * from the offer, hides the advertiser label and requests the icon and main images asynchronously.
 * Loaded image paths come back through NativeImageLoadCallback as messages to handler, which sets
 * them on the image views. AdClickListener reads listener, context and nativeAd from this
 * instance, so a click reports the most recently rendered offer.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.online.sdk.ad2.AdOffer;

/**
 * 原生广告渲染器。
 */
public final class NativeAdRenderer extends AdViewHolder {
    AdEventListener listener;
    Context context;
    ImageView adImageView;
    ImageView adIconView;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the renderer must be
     * created on a thread that has one, such as the main thread.
     */
    Handler handler = new RenderHandler(this);
    private CachedFileLoader imageLoader;
    AdOffer nativeAd;
    /**
     * One listener is shared by every view this renderer produces.
     */
    private View.OnClickListener clickListener = new AdClickListener(this);

    public NativeAdRenderer(Context context, AdEventListener listener) {
        super(2);
        this.context = context;
        this.listener = listener;
        imageLoader = new CachedFileLoader(this.context);
    }

    /**
     * 渲染原生广告视图。
     *
     * @param nativeAd 广告数据
     * @param style    传给视图工厂的样式参数
     */
    public final View renderAd(AdOffer nativeAd, int style) {
        // Stays null when nativeAd is null or any step throws, so callers must handle a null view.
        BaseAdView adView = null;
        if (nativeAd != null) {
            try {
                // Set first so that clicks and image callbacks refer to this offer. It stays set
                // even if a later step fails.
                this.nativeAd = nativeAd;
                view = ComponentFactory.create(context, 1000, style, 3);
                applyStyle(view);
                TextView adBody = view.getAdBody();
                adImageView = view.getAdImage();
                adIconView = view.getAdAppIcon();
                TextView adTitle = view.getAdHeadLine();
                TextView advertiser = view.getAdvertiser();
                RatingBar ratingBar = view.getRatingBar();
                TextView adCallToAction = view.getAdCallToAction();

                if (adBody != null) {
                    adBody.setText(nativeAd.getDescription());
                }
                if (adTitle != null) {
                    adTitle.setText(nativeAd.getTitle());
                }
                // 设置CTA按钮文本
                if (adCallToAction != null) {
                    adCallToAction.setText(nativeAd.getButtonText());
                }
                // 隐藏广告主标签
                if (advertiser != null) {
                    advertiser.setVisibility(View.GONE);
                }
                // The rating bar is hidden only for views that are not fixed-height.
                if (ratingBar != null && !view.isFixedHeight()) {
                    ratingBar.setVisibility(View.GONE);
                }
                if (adIconView != null) {
                    loadImage(nativeAd.getIconUrl(), true);
                }
                if (adImageView != null) {
                    // The main image is loaded from the offer's source tag.
                    loadImage(nativeAd.getSourceTag(), false);
                }
                view.setOnClickListener(clickListener);
                adView = view;
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return adView;
    }

    private void loadImage(final String imageUrl, final boolean isIcon) {
        // Recreates the loader if it has been cleared, so loading never dereferences null.
        if (imageLoader == null) {
            imageLoader = new CachedFileLoader(context);
        }
        // The isIcon flag chooses the message code the callback posts, and so which view receives
        // the image.
        imageLoader.loadCachedFile(imageUrl, new NativeImageLoadCallback(this, isIcon));
    }

    @Override
    public final void recycle() {
        super.recycle();
    }
}
