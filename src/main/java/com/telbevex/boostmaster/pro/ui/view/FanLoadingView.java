/*
 * Draws four oval blades around a hub and animates itself. Each onDraw turns the fan 12 degrees
 * and, while running is true, posts the next redraw about 16 ms later. After stop() the fan stays
 * at its last angle.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A fan whose four blades turn until stop() is called. */
public class FanLoadingView extends View {
    private static final int FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean running = true;

    public FanLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < 4; i++) {
            // Each blade reaches from the top of the circle down to the centre and is a third of
            // the radius wide; the 90-degree turn places the next blade.
            canvas.drawOval(cx - radius / 6, cy - radius, cx + radius / 6, cy, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
        canvas.drawCircle(cx, cy, radius / 6, paint);
        if (running) {
            angle = (angle + 12) % 360;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
