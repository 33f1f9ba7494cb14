/*
 * A LinearLayoutManager whose vertical scrolling stays off until setScrollEnabled(true). Its init
 * starts a one-shot background thread that, if there are items, waits time milliseconds and then
 * calls remove(0) on the HornBcak listener.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.HornBcak;

public class PageUpLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;
    /**
     * Delay in milliseconds before the first item is removed.
     */
    private long time = 8000;
    private boolean isScrollEnabled = false;
    private HornBcak hornBcak;

    public PageUpLinearLayoutManager(Context context, int orientation, boolean reverseLayout,
                                     RecyclerView recyclerView) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
    }

    public PageUpLinearLayoutManager(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes, RecyclerView recyclerView) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.recyclerView = recyclerView;
    }

    /**
     * Only this constructor sets hornBcak, so init needs a manager built with it.
     */
    public PageUpLinearLayoutManager(Context context, RecyclerView recyclerView, HornBcak backListener) {
        super(context);
        this.recyclerView = recyclerView;
        hornBcak = backListener;
    }

    public void init() {
        MyThread myThread = new MyThread();
        myThread.start();
    }


    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The item count is checked once, before the wait. remove(0) runs on this background
            // thread, not the main thread, and only once per init call.
            if (PageUpLinearLayoutManager.this.getItemCount() != 0) {
                try {
                    Thread.sleep(time);
                    hornBcak.remove(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Scrolling needs both the flag and the base class's vertical orientation check.
     */
    @Override
    public boolean canScrollVertically() {
        //是否允许垂直滚动
        return isScrollEnabled && super.canScrollVertically();
    }
}
