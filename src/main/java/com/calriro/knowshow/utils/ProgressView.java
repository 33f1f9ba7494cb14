/*
 * A horizontal slider that draws a track, a filled part up to a round thumb, and two text labels
 * under it. onLayout works out the usable length (maxProgress) and places the thumb from the
 * percentage in dis. Touch down and move set the thumb's x from the finger and repaint. onDraw
 * turns the thumb's x back into a rounded percentage in startNumber, which getDistance returns. A
 * value passed to setDistance is used only when onLayout runs again.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calriro.knowshow.R;

public class ProgressView extends View {

    private Paint trackPaint;//线
    private Paint fillPaint;
    private Paint circlePaint;//圆
    private Paint circlePaintFill;
    private double currentProgress;//当前进度

    private int mViewHeight;

    private int mCircleRadius = 12;
    private Paint tvPaint;

    private int dis = 0;

    private int color;
    private int backgroundColor;
    private int startNumber;
    private int endNumber;
    private int scrollNumber;
    private int width;
    private int paddLeft;
    private int paddRight;
    private int height;
    private double maxProgress;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Only this constructor reads the XML attributes. init must run after these fields are
        // set, because each paint copies its color at that moment.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.progress);
        color = array.getColor(R.styleable.progress_progressColorFill, Color.parseColor("#37D9CA"));
        backgroundColor = array.getColor(R.styleable.progress_progressColorBackground, Color.parseColor("#333333"));
        startNumber = array.getInt(R.styleable.progress_progressStartNumber, 0);
        endNumber = array.getInt(R.styleable.progress_progressEndNumber, 100);
        scrollNumber = array.getInt(R.styleable.progress_progressBarScroll, 1);
        array.recycle();
        init(context);

    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        trackPaint = new Paint();
        trackPaint.setColor(backgroundColor);
        trackPaint.setStrokeWidth(DpUtils.Dp2Px(context, 3));
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setStrokeWidth(DpUtils.Dp2Px(context, 3));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setAntiAlias(true);


        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);
        circlePaint.setShadowLayer(DpUtils.Dp2Px(context, 2), 0, 0, Color.parseColor("#38000000"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DpUtils.Dp2Px(2));


        circlePaintFill = new Paint();
        circlePaintFill.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaintFill.setColor(Color.parseColor("#ffffff"));
        circlePaintFill.setAntiAlias(true);

        tvPaint = new Paint();
        tvPaint.setColor(backgroundColor);
        tvPaint.setStrokeWidth(DpUtils.Dp2Px(context, 1));
        tvPaint.setAntiAlias(true);

        tvPaint.setTextSize(DpUtils.Dp2Px(13));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the measured height. The track is drawn at half of this value, and the text
        // baseline sits at twice it plus the bottom padding.
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(paddLeft + mCircleRadius, mViewHeight / 2, width - paddRight - 1, mViewHeight / 2, trackPaint);
        canvas.drawLine(paddLeft + mCircleRadius, mViewHeight / 2, (float) currentProgress, mViewHeight / 2, fillPaint);
        // The centre is shifted right by the radius, so the thumb's left edge sits at
        // currentProgress, where the filled line ends.
        canvas.drawCircle((float) currentProgress + mCircleRadius, mViewHeight / 2, mCircleRadius, circlePaint);
        canvas.drawCircle((float) currentProgress + mCircleRadius, mViewHeight / 2, mCircleRadius - DpUtils.Dp2Px(1), circlePaintFill);


        // Thumb x as a percentage of maxProgress. For example, maxProgress 296 and currentProgress
        // 148 give 148 / 2.96 = 50.
        startNumber = (int) Math.round((currentProgress / (maxProgress / 100)));

        canvas.drawText("<1", 0, mViewHeight * 2 + getPaddingBottom(), tvPaint);
        // The label's x comes from maxProgress minus 13dp of text size and another 40 px, so it
        // moves with the view's width.
        canvas.drawText(startNumber + "+", (float) (maxProgress - DpUtils.Dp2Px(13) - 40), mViewHeight * 2 + getPaddingBottom(), tvPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //控件长度，减去10
        width = getWidth() - 10;
        height = getHeight();
        paddLeft = getPaddingLeft();
        paddRight = getPaddingRight();

        // Uses the raw paddings, before they are raised below. For example, a 330 px view with no
        // padding gives width 320 and maxProgress 320 - 24 = 296.
        maxProgress = width - getPaddingLeft() - getPaddingRight() - mCircleRadius * 2;

        // A padding smaller than the thumb radius is raised to the radius, so the thumb can't be
        // drawn past the edges.
        if (getPaddingLeft() < mCircleRadius) {
            paddLeft = mCircleRadius;
        }

        if (getPaddingRight() < mCircleRadius) {
            paddRight = mCircleRadius;
        }

        // dis is a percentage. dis 50 with maxProgress 296 gives 148, which is then clamped
        // between paddLeft and width - paddRight.
        currentProgress = dis * (maxProgress / 100);

        if (currentProgress < paddLeft) {
            currentProgress = paddLeft;

        } else if (currentProgress > width - paddRight) {
            currentProgress = width - paddRight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from taking the gesture (for example, a scrolling parent) while
                // the thumb is dragged.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);//不让父布局或祖父布局等拦截事件
                }
                setProgressBar(event);
                // Returning true for the down event is what makes the following move events reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressBar(event);
                return true;
            // Up, cancel and other actions go to the default View handling.
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setProgressBar(MotionEvent event) {
        // The touch x is cut to a whole pixel and then clamped below.
        currentProgress = (int) (event.getX());//获取横坐标的值

        //此处做移动限制
        if (currentProgress < paddLeft) {
            currentProgress = paddLeft;
        } else if (currentProgress > width - paddRight) {
            // This right-hand limit is the thumb radius smaller than the one onLayout uses.
            currentProgress = width - paddRight - mCircleRadius;
        }
        // Schedules onDraw, which also works out the new percentage in startNumber.
        postInvalidate();//刷新视图
    }


    //获得距离
    public int getDistance() {
        // Returns the percentage from the latest onDraw, not dis. Before the first draw it holds
        // the XML start number, or 0.
        return startNumber;
    }

    //设置距离
    public void setDistance(int dis) {
        this.dis = dis;
    }
}
