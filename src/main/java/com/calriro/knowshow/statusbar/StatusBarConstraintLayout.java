/*
 * A ConstraintLayout that by default pushes its content below the status bar by adding the bar
 * height as top padding. Setting the shared attribute to 0 instead makes it a fixed-height spacer.
 * init runs from every constructor.
 */
package com.calriro.knowshow.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calriro.knowshow.R;
import com.blankj.utilcode.util.BarUtils;

public class StatusBarConstraintLayout extends ConstraintLayout {
    private int statusBarHeight;
    /**
     * Starts at 1 so that even with null attrs the top padding is applied.
     */
    private int type = 1;

    public StatusBarConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        statusBarHeight = BarUtils.getStatusBarHeight();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CP_StatusBarHeightView);
            // A missing attribute also yields 1. Only an explicit 0 switches to spacer mode.
            type = typedArray.getInt(R.styleable.CP_StatusBarHeightView_statusBarHeightType, 1);
            typedArray.recycle();
        }

        if (type == 1) {
            this.setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spacer mode ignores children and the height spec, and sets height to the status bar
        // height.
        if (type == 0)
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
