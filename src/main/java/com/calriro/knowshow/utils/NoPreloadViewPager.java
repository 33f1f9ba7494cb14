package com.calriro.knowshow.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the nearby tab; its callers listen through NoPreloadViewPager.OnPageChangeListener.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
