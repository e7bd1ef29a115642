/*
 * Draws a bar from the left edge that fills a percentage of the view's width, red unless setColor
 * changes it. onSizeChanged caches the view size, and setProgress stores the value and
 * invalidates, so onDraw repaints the bar at the new length.
 */
package com.telbevex.boostmaster.pro.ui.activity.browser.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint mPaint;
    private int progress;
    private int mHeight;
    private int mWidth;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: width 720 at progress 45 gives
        // 720*45/100 = 324 px. Progress is expected in 0–100 and is not clamped, so 0 draws
        // nothing.
        canvas.drawRect(0, 0, mWidth*progress/100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(@ColorInt int color) {
        // Does not invalidate, so the new color appears on the next redraw, such as the one after
        // the next setProgress.
        mPaint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
