/*
 * Builds a fixed ad layout: a horizontal, vertically centred row 60 dp high holds the views from
 * createAppIcon, createTextContainer and createCallToActionView in that order. The view from
 * createLeftLogo is then added directly to this view, after the row. AdViewHolder.recycle checks
 * for this type when its type code is 1.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class AdContainerLayout extends BaseAdView {
    private LinearLayout container;

    public AdContainerLayout(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is cleared before building, so the row and the logo are its only children
        // whatever the base constructor added.
        this.removeAllViews();
        this.container = new LinearLayout(this.context);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdUtils.dpToPx(this.context, 60.0F)));
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(this.container);
        this.container.addView(this.createAppIcon());
        this.container.addView(this.createTextContainer());
        this.container.addView(this.createCallToActionView());
        this.addView(this.createLeftLogo());
    }
}
