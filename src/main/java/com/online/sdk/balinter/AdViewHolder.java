/*
 * Holds one rendered ad view and a set of colours that subclasses push onto it through applyStyle
 * right after creating the view. recycle tears the view down according to the type code fixed in
 * the constructor. Subclasses pass 1 for ImageAdViewHolder, 3 for GoogleAdViewHolder and 4 for
 * FacebookAdViewHolder, and recycle handles 2, 3 and 4 with the same branch. Failures in recycle
 * and applyStyle are logged rather than thrown.
 */
package com.online.sdk.balinter;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class AdViewHolder {
    public BaseAdView view;
    private int type;
    /**
     * Every colour defaults to -1. Only backgroundColor treats -1 as unset in applyStyle; the
     * other four are passed to the view even when they are still -1.
     */
    protected int titleColor = -1;
    protected int bodyColor = -1;
    protected int backgroundColor = -1;
    protected int callToActionTextColor = -1;
    protected int callToActionBgColor = -1;

    public AdViewHolder(int type) {
        this.type = type;
    }

    public void recycle() {
        try {
            if(this.view != null) {
                switch(this.type) {
                    // Type 1 clears only an AdContainerLayout: the icon bitmap and headline text
                    // are reset, then the children are removed, and this.view stays set. A null
                    // headline throws; the exception is logged and removeAllViews is skipped.
                    case 1:
                        try {
                            if(this.view instanceof AdContainerLayout) {
                                AdContainerLayout container = (AdContainerLayout)this.view;
                                ImageView appIcon = container.getAdAppIcon();
                                if(appIcon != null) {
                                    appIcon.setImageBitmap(null);
                                }

                                container.getAdHeadLine().setText("");
                                container.removeAllViews();
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        try {
                            if(this.view instanceof BaseAdView) {
                                BaseAdView adView = this.view;
                                ImageView image = adView.getAdAppIcon();
                                if(image != null) {
                                    image.setImageBitmap(null);
                                }

                                image = adView.getAdImage();
                                if(image != null) {
                                    image.setImageBitmap(null);
                                }

                                TextView body = adView.getAdBody();
                                if(body != null) {
                                    body.setText("");
                                }

                                this.view.removeAllViews();
                                // Dropping the reference means a second recycle call skips the
                                // whole switch.
                                this.view = null;
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    public final void setTitleColor(int color) {
        this.titleColor = color;
    }

    public final void applyStyle(BaseAdView adView) {
        if(adView != null) {
            try {
                adView.setTitleColor(this.titleColor);
                adView.setBodyColor(this.bodyColor);
                adView.setCallToActionTextColor(this.callToActionTextColor);
                adView.setCallToActionBgColor(this.callToActionBgColor);
                // The background is applied only when a colour was chosen, so by default the view
                // keeps its own background. Choosing -1, which is the int value of opaque white,
                // has the same effect as not choosing.
                if(this.backgroundColor != -1) {
                    adView.setBackgroundColor(this.backgroundColor);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

    }

    public final void setBodyColor(int color) {
        this.bodyColor = color;
    }

    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public final void setCallToActionTextColor(int color) {
        this.callToActionTextColor = color;
    }

    public final void setCallToActionBgColor(int color) {
        this.callToActionBgColor = color;
    }
}
