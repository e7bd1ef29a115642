/*
 * Each onDraw advances a shared phase by 1/fps and posts the next draw 1000/fps ms later, so one
 * full spread takes about one second. Each ring's offset from 0 to 1 sets its radius, opacity and
 * width. In one-time mode drawing stops once phase reaches 1; otherwise it runs until stopAnim.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread out from a circle of the start radius and fade at the view's edge, redrawn
 * fps times a second; with setAnimOneTime only one ring spreads.
 */
public class WaterWaveView extends View {
    private static final int RING_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fps = 30;
    private float mStartRadius;
    private boolean animOneTime;
    private boolean running = true;
    private float phase;

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setFps(int fps) {
        // Kept at 1 or more, since fps divides both the phase step and the frame delay.
        this.fps = Math.max(fps, 1);
    }

    public void setmStartRadius(float startRadius) {
        mStartRadius = startRadius;
    }

    public void setAnimOneTime(boolean animOneTime) {
        this.animOneTime = animOneTime;
    }

    public void stopAnim() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float span = maxRadius - mStartRadius;
        // When the start radius reaches half the view's smaller side, nothing is drawn and no next
        // frame is posted.
        if (span <= 0) {
            return;
        }
        int rings = animOneTime ? 1 : RING_COUNT;
        for (int i = 0; i < rings; i++) {
            // Rings sit a third of a cycle apart: at phase 0.5 their offsets are 0.5, 0.83 and
            // 0.17.
            float offset = (phase + i / (float) RING_COUNT) % 1f;
            paint.setAlpha((int) (255 * (1 - offset)));
            paint.setStrokeWidth(2 + 6 * (1 - offset));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mStartRadius + span * offset, paint);
        }
        phase += 1f / fps;
        if (animOneTime && phase >= 1f) {
            running = false;
        }
        if (running) {
            postInvalidateDelayed(1000 / fps);
        }
    }
}
