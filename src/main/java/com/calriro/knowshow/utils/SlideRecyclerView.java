package com.calriro.knowshow.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu: each row's last child (for example a delete
 * button) lies right of the row's full-width content and is revealed by scrolling the row.
 * Only one row is open at a time; closeMenu shuts it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private final Scroller scroller;
    private ViewGroup flingView;
    private ViewGroup openView;
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                View child = findChildViewUnder(e.getX(), e.getY());
                flingView = null;
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                    flingView = (ViewGroup) child;
                    menuWidth = flingView.getChildAt(flingView.getChildCount() - 1).getWidth();
                }
                if (openView != null && openView != flingView) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSlide(e)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * A mostly horizontal move past the touch slop on a row with a menu starts sliding that row.
     */
    private boolean startSlide(MotionEvent e) {
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        if (flingView != null && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            sliding = true;
            lastX = e.getX();
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Rows that take no touches themselves send the move here without an intercept.
        if (!sliding && !(e.getAction() == MotionEvent.ACTION_MOVE && startSlide(e))) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (flingView.getScrollX() + lastX - e.getX());
                flingView.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                int from = flingView.getScrollX();
                int to = from > menuWidth / 2 ? menuWidth : 0;
                openView = to > 0 ? flingView : null;
                scroller.startScroll(from, 0, to - from, 0, 200);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (flingView != null && scroller.computeScrollOffset()) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void closeMenu() {
        scroller.forceFinished(true);
        if (openView != null) {
            openView.scrollTo(0, 0);
            openView = null;
        }
    }
}
