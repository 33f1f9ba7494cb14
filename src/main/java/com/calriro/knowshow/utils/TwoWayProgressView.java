/*
 * Draws a two-thumb slider over whole numbers from MIN to MAX, and a touch moves whichever thumb
 * was nearer at finger-down. startNumber and endNumber hold the range. xOf maps a value to a pixel
 * x and valueOf maps a touch x back to a value, both over the same inset track, so drawing and
 * touch agree. onTouchEvent picks the thumb once on ACTION_DOWN, then move applies each later
 * position to that thumb and keeps startNumber no greater than endNumber; the setters clamp the
 * same way and redraw.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An age range slider from 18 to 80 with two thumbs: the one nearest the finger follows it, and
 * the chosen range is drawn above the track as "start-end岁".
 */
public class TwoWayProgressView extends View {

    private static final int MIN = 18;
    private static final int MAX = 80;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private int startNumber = MIN;
    private int endNumber = MAX;
    /**
     * Set only on ACTION_DOWN and kept for the whole gesture, so a drag cannot switch thumbs
     * partway.
     */
    private boolean movingStart;

    public TwoWayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DpUtils.Dp2Px(context, 10);
        trackPaint.setColor(Color.parseColor("#333333"));
        trackPaint.setStrokeWidth(DpUtils.Dp2Px(context, 3));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.parseColor("#37D9CA"));
        rangePaint.setStrokeWidth(DpUtils.Dp2Px(context, 3));
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(DpUtils.Dp2Px(context, 2), 0, 0, Color.parseColor("#38000000"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(DpUtils.Dp2Px(context, 13));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setStartNumber(int startNumber) {
        // Clamped into MIN..endNumber, so a start above the current end is pinned to it: with end
        // 30, setStartNumber(40) leaves 30; set the end first when moving the range up.
        this.startNumber = Math.max(MIN, Math.min(startNumber, endNumber));
        invalidate();
    }

    public void setEndNumber(int endNumber) {
        this.endNumber = Math.min(MAX, Math.max(endNumber, startNumber));
        invalidate();
    }

    public int getStartData() {
        return startNumber;
    }

    public int getEndData() {
        return endNumber;
    }

    private float xOf(int value) {
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        // Linear map with the thumb radius cut from both ends so a thumb at MIN or MAX stays
        // inside; e.g. left 20, right 640, value 49 gives 20 + 620 * 31 / 62 = 330.
        return left + (right - left) * (value - MIN) / (MAX - MIN);
    }

    private int valueOf(float x) {
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        // Before layout the width can be zero, so the span would be zero or negative and the
        // division below meaningless; MIN is returned instead.
        if (right <= left) {
            return MIN;
        }
        // Rounds to the nearest whole value, then clamps because the finger can go past either end
        // of the track.
        int value = MIN + Math.round((x - left) / (right - left) * (MAX - MIN));
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() * 2 / 3f;
        canvas.drawLine(xOf(MIN), y, xOf(MAX), y, trackPaint);
        canvas.drawLine(xOf(startNumber), y, xOf(endNumber), y, rangePaint);
        canvas.drawCircle(xOf(startNumber), y, radius, thumbPaint);
        canvas.drawCircle(xOf(endNumber), y, radius, thumbPaint);
        // Right-aligned to the inner right edge, with the text size as baseline so the label sits
        // at the top, clear of the track at two thirds of the height.
        canvas.drawText(startNumber + "-" + endNumber + "岁", getWidth() - getPaddingRight(), textPaint.getTextSize(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The nearer thumb wins. When both sit on one value the distances tie, so a touch
                // left of them picks the start, which can move down; otherwise the end, which can
                // only move up, would always be picked.
                movingStart = Math.abs(event.getX() - xOf(startNumber)) < Math.abs(event.getX() - xOf(endNumber))
                        || (startNumber == endNumber && event.getX() < xOf(startNumber));
                move(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                move(event.getX());
                return true;
            default:
                // ACTION_UP and all other actions get View's default handling.
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        int value = valueOf(x);
        if (movingStart) {
            // A thumb stops at the other one instead of passing it.
            startNumber = Math.min(value, endNumber);
        } else {
            endNumber = Math.max(value, startNumber);
        }
        invalidate();
    }
}
