/*
 * A LinearLayout that makes room for the status bar in one of two ways, chosen by a styled
 * attribute. Type 1 adds the status bar height as top padding. Type 0 makes the view itself
 * exactly that tall. Every constructor calls init, which reads the height and the attribute once.
 * onMeasure then applies the choice.
 */
package com.calriro.knowshow.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calriro.knowshow.R;
import com.blankj.utilcode.util.BarUtils;

public class CP_StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    private int type;

    public CP_StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CP_StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CP_StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        statusBarHeight = BarUtils.getStatusBarHeight();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CP_StatusBarHeightView);
            // A missing attribute gives 1. With null attrs this block is skipped and type keeps
            // the field default 0.
            type = typedArray.getInt(R.styleable.CP_StatusBarHeightView_statusBarHeightType, 1);
            typedArray.recycle();
        }

        if (type == 1) {
            this.setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For type 0 the height spec and children are ignored. Width follows the parent spec and
        // height is fixed at the status bar height.
        if (type == 0)
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
