/*
 * Draws a white 6-pixel arc that starts at the top of the view and sweeps clockwise, growing one
 * degree at a time toward a target angle. setProgress turns a fraction, or a part over a whole,
 * into that target in whole degrees. startAnimation then posts a runnable that adds one degree and
 * redraws every 10 ms until the target is reached.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

/**
 * 小词条
 */

public class ProgressView extends View {
    private Paint firstPaint;
    private int firstStartAngle = -90;//从顶部开始旋转
    private int firstCurrentAngle = 0;//0度
    private RectF oval1;
    private int targetAngle = 230;


    public ProgressView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressView(Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressView(Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public static int getInt(double value) {
        BigDecimal decimal = new BigDecimal(value);
        // Rounding mode 4 is half-up with no decimals: 0.64 * 360 = 230.4 becomes 230, and 180.5
        // becomes 181.
        BigDecimal rounded = decimal.setScale(0, 4);
        return Integer.parseInt(rounded.toString());
    }

    private void initPaint() {

        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setARGB(255, 255, 255, 255);
        firstPaint.setStrokeWidth(6);//画笔宽度6像素
        firstPaint.setStyle(Paint.Style.STROKE);//只描边，不填充
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (oval1 == null) {
            // Integer math gives a square of side height/2 centred in the view: a 200x100 view
            // yields 75,25 to 125,75. The square is cached, so later size changes do not move it.
            float space_x = (getWidth() - getHeight() / 2) / 2;
            float space_y = getHeight() / 4;
            oval1 = new RectF(space_x, space_y, getWidth() - space_x, getHeight() - space_y);
        }

        canvas.drawArc(oval1, firstStartAngle, firstCurrentAngle, false, firstPaint);
    }


    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // The angle only climbs; if the target is set below the current angle, the loop stops
            // without shrinking the arc.
            if (firstCurrentAngle < targetAngle) {
                firstCurrentAngle++;
                invalidate();
                postDelayed(run, 10);
            }
        }
    };

    public void setProgress(double percent) {
        percent = 360 * percent;
        targetAngle = getInt(percent);
    }

    public void setProgress(double want_rate_byte, double full_rate_byte) {
        // full_rate_byte must be non-zero; for example, 512 of 1024 gives 180 degrees.
        targetAngle = getInt(want_rate_byte / full_rate_byte * 360);
    }


    public void startAnimation() {
        post(run);
    }
}
