/*
 * Builds one TextView tab per title inside a horizontal scroll, and listens to the ViewPager to
 * keep the tabs in step with it. Page scroll callbacks store the current page and its offset, and
 * onDraw uses them to slide a short bar between that page's tab and the next one. Selecting a page
 * scrolls the strip so that page's tab sits in the middle. No tabs exist until setViewPager is
 * called; the four-argument form also gives the pager a FragmentPagerAdapter built from the
 * fragments.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.adapter.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * A row of title tabs bound to a ViewPager: tapping a tab shows its page, and a line under the
 * tabs follows the pager. getTitleView gives a tab's TextView for the caller's own styling.
 */
public class MySlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the page at the pager's left edge, and (next field) how far, from 0 to 1, it has
     * moved toward the next page. Both are written by onPageScrolled and read by onDraw.
     */
    private int currentPosition;
    private float positionOffset;

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A HorizontalScrollView would otherwise skip onDraw, and the indicator bar would never
        // appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FF5978"));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        tabsContainer.removeAllViews();
        int padding = DpUtils.Dp2Px(getContext(), 12);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(Color.parseColor("#333333"));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Removing the listener first keeps repeated calls from registering this view twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Puts the indicator under the pager's current page before any scroll callback arrives.
        currentPosition = vp.getCurrentItem();
        invalidate();
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), fragments));
        setViewPager(vp, titles);
    }

    public TextView getTitleView(int position) {
        // Returns null when no tab exists at that position.
        return (TextView) tabsContainer.getChildAt(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPosition = position;
        positionOffset = offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // The scroll target puts the tab's centre at the strip's centre. For example, a tab at
            // left 400 and 100 wide, in a 300-wide strip, gives 400 - (300 - 100) / 2 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // The bar's edges blend toward the next tab. Halfway (offset 0.5) from a tab spanning
        // 0..100 to one spanning 100..300, the edges become 50..200, so the bar centres at 125.
        if (next != null && positionOffset > 0) {
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        float lineWidth = DpUtils.Dp2Px(getContext(), 16);
        float lineHeight = DpUtils.Dp2Px(getContext(), 3);
        float center = (left + right) / 2;
        // The bar is 16 dp wide and 3 dp tall, centred under the blended tab span and resting on
        // the bottom edge of the view.
        canvas.drawRect(center - lineWidth / 2, getHeight() - lineHeight, center + lineWidth / 2, getHeight(), indicatorPaint);
    }
}
