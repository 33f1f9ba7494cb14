/*
 * A RelativeLayout with the same two status-bar modes. Type 1 pads the top by the status bar
 * height, and type 0 measures the view to exactly that height. Unlike the LinearLayout version, a
 * missing attribute here means type 0.
 */
package com.calriro.knowshow.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calriro.knowshow.R;
import com.blankj.utilcode.util.BarUtils;

public class CP_StatusBarRelative extends RelativeLayout {
    private int statusBarHeight;
    private int type;

    public CP_StatusBarRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CP_StatusBarRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CP_StatusBarRelative(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        statusBarHeight = BarUtils.getStatusBarHeight();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CP_StatusBarHeightView);
            // The default is 0, so a layout that omits the attribute gets a bar-height spacer
            // rather than padding. It reuses the CP_StatusBarHeightView styleable.
            type = typedArray.getInt(R.styleable.CP_StatusBarHeightView_statusBarHeightType, 0);
            typedArray.recycle();
        }

        if (type == 1) {
            this.setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In type 0, width comes from the parent spec and height is pinned to the status bar
        // height, whatever the children need.
        if (type == 0)
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
