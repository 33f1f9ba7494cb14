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
        // defStyle is passed as the default style attribute. The fill colour defaults to white, the
        // stroke colour to black, and the stroke width and corner radius to 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyle, 0);
        if (ta != null) {
            int strokewidth = ta.getDimensionPixelSize(R.styleable.ShapeView_shapeLineWidth, 0);
            int strokecolor = ta.getColor(R.styleable.ShapeView_shapeLineColor, Color.BLACK);
            float cornerRadius = ta.getDimension(R.styleable.ShapeView_shapeRadius, 0);
            int solidcolor = ta.getColor(R.styleable.ShapeView_shapeBackground, Color.WHITE);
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
