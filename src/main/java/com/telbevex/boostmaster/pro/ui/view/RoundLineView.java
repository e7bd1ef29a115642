/*
 * Animates three concentric white arcs that chase each other around a square view and, on request,
 * a fourth arc that closes into a full ring. Each ring has its own runnable that runs every time
 * ms. It lengthens its arc up to a cap, then advances its start angle so the arc rotates; after
 * about orderAgle steps the arc shrinks to nothing. onDraw both paints and drives the rings: while
 * isStart is set, it reposts the inner ring's runnable and starts each outer ring once the ring
 * inside it has begun. The ring-closing mode grows its arc by 8 degrees per draw and then signals
 * its own listener.
 */
package com.telbevex.boostmaster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telbevex.boostmaster.pro.listener.AnimationListener;
import com.telbevex.boostmaster.pro.utils.AppLog;

/**
 * 3个圈圈的动画
 */
public class RoundLineView extends View {


    private Paint firstLinePaint = null;
    private Paint secondLinePaint = null;
    private Paint thridLinePaint = null;
    private RectF oval1;
    private RectF oval2;
    private RectF oval3;
    //总的步数
    private int orderAgle = 360 * 9;
    //结束动画的圆
    private RectF oval4;
    private int firstStartAngle = -90;//从270度的位置开始旋转
    private int firstCurrentAngle = 0;//0度
    private int secondStartAngle = -90;//从270度的位置开始旋转
    private int secondCurrentAngle = 0;
    private int thirdStartAngle = -90;//从270度的位置开始旋转
    private int thirdCurrentAngle = 0;
    private int fourStartAngle = -90;//从270度的位置开始旋转
    private int fourCurrentAngle = -90;
    /**
     * Step counters for firstRun, secondRun and thirdRun. Each chain keeps growing or rotating
     * until its counter passes orderAgle (3240), then switches to shrinking.
     */
    private int index1 = 0;
    private int index2 = 0;
    private int index3 = 0;
    private int time = 50;//每步的间隔毫秒
    private AnimationListener listener;
    private boolean isStart = false;
    private DrawCompleteCircleAnimListener drawCircleListener;
    private boolean isDrawCompleteCircle;
    private boolean isDrawCompleteCircleEnd;
    private Runnable firstRun = new Runnable() {
        @Override
        public void run() {
            if (index1 <= orderAgle) {
                index1++;
                // The sweep stops at 121 degrees, the first value above 120. From then on only the
                // start angle moves, so an arc of fixed length turns one degree per step.
                if (firstCurrentAngle > 60 * 2) {
                    firstStartAngle++;
                } else {
                    firstCurrentAngle++;
                }
                invalidate();
                RoundLineView.this.postDelayed(firstRun, time);
            } else if (firstCurrentAngle > 0) {
                invalidate();
                firstCurrentAngle--;
                firstStartAngle++;
                RoundLineView.this.postDelayed(firstRun, time);
            } else {
                // Only this outer chain reports completion. isStart is cleared right after, which
                // also stops onDraw from reposting the chains.
                if (isStart) {
                    if (listener != null) {//如果动画结束了就回调
                        listener.onAnimEnd();
                    }
                }
                isStart = false;
            }
        }
    };
    private Runnable secondRun = new Runnable() {
        @Override
        public void run() {
            if (index2 <= orderAgle) {
                index2++;
                invalidate();
                // 60 * 3 / 2 is 90 in integer math, so the middle arc stops growing at 91 degrees.
                if (secondCurrentAngle > 60 * 3 / 2) {
                    secondStartAngle++;
                } else {
                    secondCurrentAngle++;
                }
                RoundLineView.this.postDelayed(secondRun, time);
            } else if (secondCurrentAngle > 0) {
                invalidate();
                secondCurrentAngle--;
                secondStartAngle++;
                RoundLineView.this.postDelayed(secondRun, time);
            }
        }
    };
    private Runnable thirdRun = new Runnable() {
        @Override
        public void run() {
            if (index3 <= orderAgle) {
                index3++;
                invalidate();
                // The inner arc stops growing at 61 degrees; with 91 and 121 for the other two,
                // the three rings keep different fixed lengths.
                if (thirdCurrentAngle > 60) {
                    thirdStartAngle++;
                } else {
                    thirdCurrentAngle++;
                }
                RoundLineView.this.postDelayed(thirdRun, time);
            } else if (thirdCurrentAngle > 0) {
                invalidate();
                thirdCurrentAngle--;
                thirdStartAngle++;
                RoundLineView.this.postDelayed(thirdRun, time);
            }
        }
    };

    public RoundLineView(Context context) {
        super(context);
        initPaint();
    }

    public RoundLineView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundLineView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {

        getResources();
        firstLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstLinePaint.setARGB(150, 255, 255, 255);
        firstLinePaint.setStrokeWidth(3);//画笔宽度3像素
        firstLinePaint.setAntiAlias(true);
        firstLinePaint.setStyle(Paint.Style.STROKE);//只描边，不填充

        secondLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondLinePaint.setARGB(150, 255, 255, 255);
        secondLinePaint.setStrokeWidth(6);//画笔宽度6像素
        secondLinePaint.setAntiAlias(true);
        secondLinePaint.setStyle(Paint.Style.STROKE);//只描边，不填充

        thridLinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        thridLinePaint.setARGB(255, 255, 255, 255);
        thridLinePaint.setStrokeWidth(9);//画笔宽度9像素
        thridLinePaint.setAntiAlias(true);
        thridLinePaint.setStyle(Paint.Style.STROKE);//只描边，不填充
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw complete circle 20代表 画布和圆圈之间的间距
        if (isDrawCompleteCircle) {//画满整圈的动画
            if (oval4 == null) {
                // Inset 20 like oval3, so the closing ring is drawn on the outer ring's track with
                // the same opaque 9-pixel paint.
                oval4 = new RectF(20, 20, getWidth() - 20, getHeight() - 20);
            }
            canvas.drawArc(oval4, fourStartAngle, fourCurrentAngle, false, thridLinePaint);
            // Progress follows draws, not time. Starting at -90, 57 draws of +8 bring the sweep to
            // 366, the first value not below 360; after that the listener is called once.
            if (fourCurrentAngle < 360) {
                fourCurrentAngle += 8;
                postInvalidate();
            } else if (!isDrawCompleteCircleEnd) {
                isDrawCompleteCircleEnd = true;
                if (drawCircleListener != null) {
                    drawCircleListener.onAnimEnd();
                }
            }
        } else {
            // draw not complete circle
            if (oval1 == null) {
                oval1 = new RectF(60, 60, getWidth() - 60, getHeight() - 60);
            }
            if (oval2 == null) {
                oval2 = new RectF(40, 40, getWidth() - 40, getHeight() - 40);
            }
            if (oval3 == null) {
                oval3 = new RectF(20, 20, getWidth() - 20, getHeight() - 20);
            }
            // The angle fields are named opposite to the ovals: the third angles draw the inner
            // ring and the first angles draw the outer one.
            canvas.drawArc(oval1, thirdStartAngle, thirdCurrentAngle, false, firstLinePaint);//绘制最内圈
            canvas.drawArc(oval2, secondStartAngle, secondCurrentAngle, false, secondLinePaint);//绘制中间圈
            canvas.drawArc(oval3, firstStartAngle, firstCurrentAngle, false, thridLinePaint);//绘制最外圈

            if (isStart) {
                RoundLineView.this.post(thirdRun);
                // These thresholds stagger the start: the middle ring begins once the inner arc
                // passes 2 degrees, and the outer ring once the middle arc passes 4.
                if (thirdCurrentAngle > 2) {
                    RoundLineView.this.post(secondRun);
                }
                if (secondCurrentAngle > 4) {
                    RoundLineView.this.post(firstRun);
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Measures as a square of the smaller given size, whatever the measure mode.
        if (widthSize < heightSize) {
            heightSize = widthSize;
        }
        setMeasuredDimension(heightSize, heightSize);
    }

    public void setAnimListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setDrawCompleteCircleListener(DrawCompleteCircleAnimListener listener) {
        drawCircleListener = listener;
    }

    /**
     * Delay in milliseconds between steps of each ring's runnable; the default is 50.
     */
    public void setTimeSize(int timeSize) {
        time = timeSize;
    }

    public void startAnimation() {
        if (isStart) {
            AppLog.logInfo("round line anim is running");
        } else {
            isStart = true;
            // Only the step counters are reset; arc lengths and start angles carry over from the
            // last run.
            index1 = 0;
            index2 = 0;
            index3 = 0;
            invalidate();
        }
    }

    /**
     * 绘制完成的线圈
     */
    public void startDrawCompleteCircleAnim() {
        isDrawCompleteCircle = true;
        isDrawCompleteCircleEnd = false;
        // Clearing isDrawCompleteCircleEnd lets the end callback fire again for this new run.
        fourStartAngle = -90;
        fourCurrentAngle = -90;
        postInvalidate();
    }

    /**
     * draw complete circle anim end callback
     * 画满了的线圈结束后回调
     */
    public interface DrawCompleteCircleAnimListener {
        void onAnimEnd();
    }
}
