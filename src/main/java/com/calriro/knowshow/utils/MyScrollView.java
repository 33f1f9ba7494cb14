/*
 * Stretches a header view when the user drags down at the top of the scroll, and animates it back
 * on release. It also passes every scroll change to a listener. Zooming stays off until
 * setIsStartScroll(true) and a zoom view are both given. The header's first measured height is
 * kept as its resting height, and setZoom and resetZoom only change the header's layout height
 * relative to that height.
 */
package com.calriro.knowshow.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the zoom view) grows when the user pulls down at the top and springs
 * back on release; scroll positions are passed to the ScrollViewListener.
 */
public class MyScrollView extends ScrollView {

    private View zoomView;
    private boolean isStartScroll;
    private ScrollViewListener scrollViewListener;
    private int zoomViewHeight;
    private float firstY;
    /**
     * True from the first downward pull at the top until the finger lifts or the gesture is
     * cancelled. While it is set, moves are consumed here and do not scroll the view.
     */
    private boolean scaling;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsStartScroll(boolean isStartScroll) {
        this.isStartScroll = isStartScroll;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isStartScroll && zoomView != null) {
            // The height is read on the first touch after layout. If it is still zero, it is read
            // again on the next event.
            if (zoomViewHeight <= 0) {
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!scaling) {
                        if (getScrollY() != 0) {
                            break;
                        }
                        // The pull is measured from where the finger was when zooming began, so
                        // the header grows only with movement below that point.
                        firstY = ev.getY();
                    }
                    // The pull is damped to 60% of the finger's travel: a 100 px drag adds 60 px
                    // to the header.
                    int distance = (int) ((ev.getY() - firstY) * 0.6f);
                    // A drag back above the start point falls through to a normal scroll.
                    if (distance < 0) {
                        break;
                    }
                    scaling = true;
                    setZoom(distance);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (scaling) {
                        scaling = false;
                        resetZoom();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(int extra) {
        if (zoomViewHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = zoomViewHeight + extra;
        zoomView.setLayoutParams(lp);
    }

    private void resetZoom() {
        // This is how far the header is stretched now. The animator counts it down to 0 over 200
        // ms and sets the height again at each step.
        int extra = zoomView.getHeight() - zoomViewHeight;
        if (extra <= 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(extra, 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
