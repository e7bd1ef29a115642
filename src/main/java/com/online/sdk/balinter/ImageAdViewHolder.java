/*
 * Renders an AdOffer into a layout from ComponentFactory and loads its icon asynchronously.
 * CachedFileLoader reports a local path to ImageLoadCallback, which posts it to ImageHandler,
 * which decodes the file and sets the bitmap on iconView. Clicks on the whole view go to
 * ItemClickHandler, which reads ad, context and listener from this holder. recycle nulls those
 * fields, so late icon results and clicks after recycling find nothing to act on.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.sdk.ad2.AdOffer;

public final class ImageAdViewHolder extends AdViewHolder {
    AdEventListener listener;
    AdOffer ad;
    Context context;
    /**
     * The handler is created with the holder, so it runs on the Looper of the thread that
     * constructs the holder, and the icon is set on that thread.
     */
    Handler handler = new ImageHandler(this);
    ImageView iconView;
    private View.OnClickListener clickListener = new ItemClickHandler(this);
    private CachedFileLoader imageLoader;

    public ImageAdViewHolder(Context context, AdEventListener listener) {
        super(1);
        this.context = context;
        this.listener = listener;
        this.imageLoader = new CachedFileLoader(this.context);
    }

    public final View createView(AdOffer ad, int layout) {
        try {
            if (ad == null) {
                return null;
            } else {
                this.ad = ad;
                this.view = ComponentFactory.create(context, 1001, layout, 3);
                this.applyStyle(this.view);
                TextView headLine = this.view.getAdHeadLine();
                if (headLine != null) {
                    headLine.setText(ad.getTitle());
                }

                // The call-to-action and rating bar are used without null checks; a layout lacking
                // either ends in the catch and yields null.
                this.view.getAdCallToAction().setText(ad.getButtonText());
                this.view.getRatingBar().setVisibility(View.GONE);
                this.iconView = this.view.getAdAppIcon();
                if (this.iconView != null) {
                    String iconUrl = ad.getIconUrl();

                    try {
                        this.imageLoader.loadCachedFile(iconUrl, new ImageLoadCallback(this));
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }

                view.setOnClickListener(clickListener);

                return this.view;
            }
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    @Override
    public final void recycle() {
        try {
            super.recycle();
            this.iconView = null;
            this.view = null;
            this.ad = null;
            this.listener = null;
            this.imageLoader = null;
            this.handler = null;
        } catch (Exception e) {
            Logger.logError(e);
        }

    }
}
