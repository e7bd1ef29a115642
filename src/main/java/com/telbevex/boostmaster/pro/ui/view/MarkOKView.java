/*
 * Animates one progress value from 0 to 1 over 800 ms and draws from it. startAnim builds a fresh
 * ValueAnimator whose updates store progress and redraw, and onDraw turns progress into the circle
 * and the tick. resetData cancels any running animation and blanks the view, and startAnim calls
 * it first, so two runs never overlap.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telbevex.boostmaster.pro.listener.AnimationListener;

/** The "done" mark: a circle is drawn, then a tick inside it; the listener hears the end. */
public class MarkOKView extends View {
    private static final long DURATION_MS = 800;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimationListener listener;
    private ValueAnimator animator;
    private float progress;

    public MarkOKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        resetData();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
        animator.start();
    }

    public void resetData() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise report a finished mark to the listener.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twentieth of the side and the oval is inset by it, so the centred stroke
        // stays inside the view: a 200 px view gives a 10 px stroke and an oval from 10 to 190.
        float stroke = size / 20;
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        // the circle takes the first half of the animation, the tick the second
        canvas.drawArc(oval, -90, 360 * Math.min(progress * 2, 1), false, paint);
        if (progress > 0.5f) {
            float tick = (progress - 0.5f) * 2;
            float startX = size * 0.28f, startY = size * 0.52f;
            float midX = size * 0.45f, midY = size * 0.68f;
            float endX = size * 0.74f, endY = size * 0.36f;
            // The first 40% of the tick phase draws the short leg from start to middle, and the
            // rest draws the long leg. At progress 0.6, tick is 0.2 and t is 0.5, so the short leg
            // is half drawn.
            if (tick < 0.4f) {
                float t = tick / 0.4f;
                canvas.drawLine(startX, startY, startX + (midX - startX) * t, startY + (midY - startY) * t, paint);
            } else {
                float t = (tick - 0.4f) / 0.6f;
                canvas.drawLine(startX, startY, midX, midY, paint);
                canvas.drawLine(midX, midY, midX + (endX - midX) * t, midY + (endY - midY) * t, paint);
            }
        }
    }
}
