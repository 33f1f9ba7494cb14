/*
 * A View whose background is a GradientDrawable built once, during construction, from styled
 * attributes. The attributes supply the fill colour, the corner radius and an optional stroke.
 * Calling setShape again rebuilds the drawable and replaces any background set before.
 */
package com.calriro.knowshow.view.shapeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.calriro.knowshow.R;

public class ShapeView extends View {
    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShape(context, attrs, defStyleAttr);
    }


    public void setShape(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute. Index 0 is the fill colour (default
        // white), 2 the stroke colour (default black), 3 the stroke width (default 0) and 4 the
        // corner radius (default 0).
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyle, 0);
        if (ta != null) {
            int strokewidth = ta.getDimensionPixelSize(3, 0);
            int strokecolor = ta.getColor(2, Color.BLACK);
            float cornerRadius = ta.getDimension(4, 0);
            int solidcolor = ta.getColor(0, Color.WHITE);
            ta.recycle();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(solidcolor);
            drawable.setCornerRadius(cornerRadius);
            // The stroke is applied only when its width is above zero; otherwise the stroke colour
            // is ignored.
            if(strokewidth > 0){
                drawable.setStroke(strokewidth, strokecolor);
            }
            setBackground(drawable);
        }
    }
}
