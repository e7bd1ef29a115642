package com.online.sdk.balinter;

import android.content.Context;
import android.widget.TextView;

/** The "AD" corner badge: a label turned 45 degrees across the corner. */
public final class RotatingView extends TextView {
    int width;
    int height;
    float pivotX;
    float pivotY;
    float rotation = -45f;
    private float leftEdge;
    private float topEdge;

    public RotatingView(Context context) {
        super(context);
    }

    public void setLeftEdge(float leftEdge) {
        this.leftEdge = leftEdge;
    }

    public void setTopEdge(float topEdge) {
        this.topEdge = topEdge;
    }

    /** Sizes the badge to its edges and starts the turn. */
    public void applyStyle() {
        width = AdUtils.dpToPx(getContext(), leftEdge);
        height = AdUtils.dpToPx(getContext(), topEdge) / 3;
        setWidth(width);
        setHeight(height);
        pivotX = -width / 2f;
        pivotY = height / 2f;
        MatrixAnimation animation = new MatrixAnimation(this);
        animation.setFillAfter(true);
        animation.setDuration(0);
        startAnimation(animation);
    }
}
