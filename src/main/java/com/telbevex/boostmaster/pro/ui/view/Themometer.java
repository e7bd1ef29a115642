/*
 * Draws an animated thermometer. onMeasure derives every radius and width from the measured width,
 * and onDraw paints the outer and brown background shapes before the yellow fill and highlight.
 * The shared field rate sets how high the yellow column reaches. Each frame, drawYellowRec lowers
 * rate by 0.03 and schedules another redraw after 20 ms until rate is no longer above stopRate, so
 * the fill rises from empty to its final level. Once rate reaches stopRate, the outer bulb and
 * tube turn red. One Paint serves every shape, so each draw method resets it first.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 温度计效果
 */
public class Themometer extends View {
    //属性
    private Paint mPaint;
    private int circle_radius; //外层_白色_大圆
    private int rect_width; //外层_白色_矩形
    private int smallCircleR; //中层_黄色_小圆
    private int smallRectW; //中层_黄色_矩形
    private int height;
    private int width;
    private int COLOR_BROWN = Color.parseColor("#A5937B");
    private int COLOR_YELLOW = Color.parseColor("#F7AF1F");
    private int COLOR_RED = Color.parseColor("#FF0000");
    /**
     * At 1 the fill top sits at the bottom of its travel span, so the column starts empty; smaller
     * values raise the fill.
     */
    private float rate = 1;
    /**
     * The animation's end level: starting from 1, 27 steps of 0.03 bring rate to about 0.19, which
     * is the first value not above 0.2.
     */
    private float stopRate = 0.2f;

    //填充  中层_黄色
    private void drawFG(Canvas canvas) {
        drawYellowArc(canvas);
        drawYellowRec(canvas);
        drawCircleShadow(canvas);
    }

    //1-中层_黄色_圆形
    private void drawYellowArc(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(COLOR_YELLOW);
        mPaint.setAntiAlias(true);
        RectF arc;
        arc = new RectF();
        // The centre and radius match drawBrownCircle, so this full 360-degree yellow disc covers
        // the brown bulb completely.
        arc.left = width / 2 - smallCircleR;
        arc.top = height - getPaddingBottom() - circle_radius - smallCircleR;
        arc.right = width / 2 + smallCircleR;
        arc.bottom = arc.top + smallCircleR * 2;
        canvas.drawArc(arc, -90, 360, false, mPaint);
    }

    //2-中层_黄色_矩形
    private void drawYellowRec(Canvas canvas) {

        mPaint.reset();
        mPaint.setColor(COLOR_YELLOW);
        mPaint.setAntiAlias(true);
        RectF rect_fillRate;
        // The span the fill top can travel. For example, with height 400, width 200 and no
        // padding: (400 - 50 - 50 + 15) - 5 = 310.
        float canvasShowH = (this.height - getPaddingBottom() - circle_radius - circle_radius + 15) - (getPaddingTop() + 5);
        rect_fillRate = new RectF();
        rect_fillRate.left = width / 2 - smallRectW / 2;
        // Continuing that example, rate 1 puts the top at 315, and rate 0.19 puts it near 64.
        rect_fillRate.top = getPaddingTop() + 5 + (rate) * canvasShowH;
        rect_fillRate.right = width / 2 + smallRectW / 2;
        rect_fillRate.bottom = height - getPaddingBottom() - circle_radius - 5;
        // The case depends on how far the fill top lies below the column top. At 30 px or more, it
        // gets a brown rounded cap; between 10 and 30 px, it is a square rectangle; under 10 px,
        // it gets the brown column's 20 px corners.
        if (getPaddingTop() + 5 + (rate) * canvasShowH - 30 >= getPaddingTop() + 5) {
            canvas.drawRoundRect(rect_fillRate, 0, 0, mPaint);
            RectF topRect;
            topRect = new RectF();
            topRect.left = rect_fillRate.left;
            topRect.top = getPaddingTop() + 5 + (rate) * canvasShowH - 20;
            topRect.right = rect_fillRate.right;
            topRect.bottom = getPaddingTop() + 5 + (rate) * canvasShowH;
            canvas.drawRoundRect(topRect, 0, 0, mPaint);
            // The 30 px brown cap covers the 20 px yellow band, and its rounded lower corners let
            // yellow show through.
            mPaint.setColor(COLOR_BROWN);
            RectF br_rect = new RectF();
            br_rect.left = rect_fillRate.left;
            br_rect.top = getPaddingTop() + 5 + (rate) * canvasShowH - 30;
            br_rect.right = rect_fillRate.right;
            br_rect.bottom = getPaddingTop() + 5 + (rate) * canvasShowH;
            canvas.drawRoundRect(br_rect, 10, 10, mPaint);
        } else if (getPaddingTop() + 5 + (rate) * canvasShowH - 10 >= getPaddingTop() + 5) {
            canvas.drawRoundRect(rect_fillRate, 0, 0, mPaint);
        } else {
            canvas.drawRoundRect(rect_fillRate, 20, 20, mPaint);
        }
        // Once rate is no longer above stopRate, no further redraw is scheduled, so the final
        // level stays.
        if (rate > stopRate) {
            rate -= 0.03f;
            postInvalidateDelayed(20);
        }
    }

    //3-小圆阴影
    private void drawCircleShadow(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(80);
        int r;
        // For example, circle_radius 50 gives r = 18, centred 9 px right of the middle and 36 px
        // above the bottom edge, with padding ignored.
        r = (circle_radius - 5) * 2 / 5;
        canvas.drawCircle(width / 2 + r / 2, height - 2 * r, r, mPaint);
    }

    //背景 外层_白色
    private void drawBG(Canvas canvas) {
        drawWhiteCircle(canvas);
        drawWhiteRec(canvas);
        drawBrownCircle(canvas);
        drawBrownRec(canvas);
    }

    //1-外层_白色_圆形
    private void drawWhiteCircle(Canvas canvas) {
        mPaint.reset();
        // Red marks the finished state, and drawWhiteRec applies the same test.
        int color = rate <= stopRate ? COLOR_RED : Color.WHITE;
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(width / 2, height - getPaddingBottom() - circle_radius, circle_radius, mPaint);
    }

    //2-外层_白色_矩形
    private void drawWhiteRec(Canvas canvas) {
        mPaint.reset();
        int color = rate <= stopRate ? COLOR_RED : Color.WHITE;
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        RectF rect_y;
        rect_y = new RectF();
        rect_y.left = width / 2 - rect_width / 2;
        rect_y.top = getPaddingTop();
        rect_y.right = width / 2 + rect_width / 2;
        // The tube ends at the bulb centre rather than the padded bottom, so the circle hides its
        // lower end.
        rect_y.bottom = height - circle_radius;
        canvas.drawRoundRect(rect_y, 20, 20, mPaint);
    }

    //3-中层_棕色_圆形
    private void drawBrownCircle(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(COLOR_BROWN);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(width / 2, height - getPaddingBottom() - circle_radius, smallCircleR, mPaint);
    }

    //4-中层_棕色_矩形
    private void drawBrownRec(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(COLOR_BROWN);
        mPaint.setAntiAlias(true);
        RectF br_rect;
        br_rect = new RectF();
        br_rect.left = width / 2 - smallRectW / 2;
        br_rect.top = getPaddingTop() + 5;
        br_rect.right = width / 2 + smallRectW / 2;
        br_rect.bottom = height - getPaddingBottom() - circle_radius - 5;
        // The yellow fill shares this span, so its top edge is the highest point the fill can
        // reach.
        canvas.drawRoundRect(br_rect, 20, 20, mPaint);
    }

    /*=初始化=*/
    private void init() {
        mPaint = new Paint();
    }

    /*=构造方法*/
    public Themometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Themometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the yellow fill and the translucent highlight paint
        // over it.
        drawBG(canvas);
        drawFG(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = getMeasuredHeight();
        this.width = getMeasuredWidth();
        // For example, width 200 gives circle_radius 50, rect_width 66 by integer division, and
        // smallCircleR = smallRectW = 50 - 16 = 34; height only affects positions.
        this.circle_radius = this.width / 4;  //外层_大圆
        this.rect_width = this.circle_radius * 4 / 3;  //外层_矩形宽
        this.smallCircleR = this.circle_radius - this.rect_width / 4; //中层_小圆
        this.smallRectW = this.smallCircleR;  //中层_矩形宽
    }
}
