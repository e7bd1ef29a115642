/*
 * Fills a shape as wide as the view, white unless setBgColor changes it, whose top edge bows
 * upward in a quadratic curve and whose sides and bottom are straight.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带弧度的底部矩形
 */
public class RadianRect extends View {

    private int mRadius;
    private Paint mPaint;
    private Path mPath;
    private int mBgColor = Color.WHITE;

    public RadianRect(Context context) {
        super(context);
        initPaint();
    }

    public RadianRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(3);//画笔宽度
        mPaint.setStyle(Paint.Style.STROKE);//只描边，不填充
        mPaint.setColor(mBgColor);

        mPath = new Path();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        //画笔颜色
        mPaint.setColor(mBgColor);

        mPath.moveTo(0, mRadius / 4);
        // mRadius is half the width, so the curve runs edge to edge with its control point on the
        // top line. For a 400-pixel width, the ends sit at y=50 and the middle peaks at y=25.
        mPath.quadTo(mRadius, 0, mRadius * 2, mRadius / 4);
        mPath.lineTo(mRadius * 2, mRadius * 2);
        // The bottom sits at twice mRadius, which is the width, so any height beyond the width
        // stays unfilled.
        mPath.lineTo(0, mRadius * 2);
        mPath.close();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        mRadius = widthSize / 2;
        setMeasuredDimension(widthSize, heightSize);
    }


    public void setBgColor(int bgColor) {
        // No redraw is requested here; the new color appears at the next onDraw.
        this.mBgColor = bgColor;
    }
}
