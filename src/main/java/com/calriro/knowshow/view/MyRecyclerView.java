/*
 * A RecyclerView that returns false from dispatchTouchEvent for every event. Neither the list nor
 * its items receive touches, so scrolling and item clicks are both disabled, and each event is
 * reported to the parent as unhandled.
 */
package com.calriro.knowshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {


    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        //不处理任何触摸事件
        return false;
    }
}
