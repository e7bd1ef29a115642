/*
 * Plays a radar-style scan in a square view. A disk painted with a sweep gradient turns step
 * degrees per frame for count full turns; then a solid translucent sector grows from the top until
 * it covers the circle, and the listener is notified. The thread started by startAnim only
 * requests a redraw every 10 ms. All progress is advanced inside onDraw, so speed follows the
 * number of draws. isAnimEnd, shared by that thread and the UI thread, stops the thread once the
 * sector is complete or the view is detached.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.telbevex.boostmaster.pro.listener.AnimationListener;

/**
 * 扫描圈动画，扫描过的地方点亮
 *
 */
public class ScanView extends View {
    private Paint sweepPaint;
    private Paint circlePaint;
    private int colorGradientStart = 0x18FFFFFF;//渐变色开始
    private int colorGradientEnd = 0x4DFFFFFF;//渐变色结束
    private int colorCompleted = 0x4DFFFFFF;
    private SweepGradient sweepGradient;
    private RectF rect = new RectF();
    private int degree = 0;
    private int degreeArc = 0;
    private int count = 1;//雷达转动次数
    private int step = 6;//雷达转动速度
    private AnimationListener listener;
    /**
     * Written on the UI thread and read by the sweep thread, hence volatile. Nothing here resets
     * it, so once it is set, a later startAnim thread exits at once.
     */
    private volatile boolean isAnimEnd;
    private boolean isDrawCompleted;

    public ScanView(Context context) {
        super(context);
        initPaint();
    }

    public ScanView(Context context,
                    AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {

        getResources();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setARGB(255, 50, 57, 74);
        circlePaint.setStrokeWidth(3);//画笔宽度3像素
        circlePaint.setStyle(Paint.Style.STROKE);//只描边，不填充

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND); //笔刷变为圆头
        sweepPaint.setStrokeWidth(4);//画笔宽度4像素

        // Centred at (0,0) because onDraw moves the canvas origin to the view centre before
        // drawing.
        sweepGradient = new SweepGradient(0, 0, colorGradientStart, colorGradientEnd);
        sweepPaint.setShader(sweepGradient);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view taken off the screen is drawn no more, so its sweep thread stops here.
        isAnimEnd = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int px = width / 2;
        int py = height / 2;
        int radius = px >= py ? py : px;
        // Keeps the disk 10 pixels inside the smaller half-size of the view.
        radius -= 10;
        canvas.save();
        canvas.translate(px, py);
        // With the defaults count 1 and step 6, the rotation phase lasts 60 draws. A negative
        // count removes the turn limit, leaving setScanEnd as the only way to reach the sector
        // phase.
        if (isDrawCompleted || count >= 0 && degree >= count * 360) {
            // 旋转动画已结束，绘制扇形
            canvas.rotate(-90);
            sweepPaint.setShader(null);
            sweepPaint.setColor(colorCompleted);
            if (degreeArc <= 360) {
                rect.set(-radius, -radius, radius, radius);
                canvas.drawArc(rect, 0, degreeArc, true, sweepPaint);
                // degreeArc runs 0, 6, ... 360 across 61 draws; at 366 the else branch draws the
                // full circle.
                degreeArc += step;
            } else {
                canvas.drawArc(rect, 0, 360, true, sweepPaint);//绘制完整个圆
                // Checking isAnimEnd first limits the listener to the first draw past 360.
                if (listener != null && !isAnimEnd) {
                    listener.onAnimEnd();
                }
                isAnimEnd = true;
            }

        } else {
            // Subtracting 90 puts the gradient's start at the top, matching the sector phase's
            // rotate(-90).
            canvas.rotate(degree - 90);
            canvas.drawCircle(0, 0, radius, sweepPaint);

            degree += step;
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSize < heightSize) {
            heightSize = widthSize;
        }
        setMeasuredDimension(heightSize, heightSize);
    }


    public void setAnimListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setScanCount(int scanCount) {
        count = scanCount;
    }

    public void setScanEnd() {
        isDrawCompleted = true;
    }

    public void setScanStep(int setp) {
        step = setp;
    }

    public void startAnim() {
        new Thread(new RadarSweep()).start();
    }

    private class RadarSweep implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    if (!isAnimEnd) {
                        postInvalidate();
                        Thread.sleep(10);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    isAnimEnd = true;
                    if (listener != null && !isAnimEnd) {
                        listener.onAnimEnd();
                    }
                    break;
                }
            }
        }
    }

}
