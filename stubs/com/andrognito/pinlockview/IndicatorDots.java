/*
 * Stand-in for the PinLockView library's IndicatorDots: one dot for each PIN digit, filled for
 * the digits entered so far.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength = 4;
    private int filled;
    private int indicatorType;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Stored but not used in drawing here. In the library the type chooses between fixed dots and
     * dots that appear as digits are entered.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    void update(int pinLength, int filled) {
        this.pinLength = pinLength;
        this.filled = filled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) Math.max(pinLength, 1);
        float radius = Math.min(cell, getHeight()) / 4;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i + 0.5f) * cell, getHeight() / 2f, radius, paint);
        }
    }
}
