/*
 * Styles a LinearLayout by building a GradientDrawable from the ShapeView attributes once, in the
 * constructor. The drawable takes the fill colour (white if unset), the corner radius, and a
 * stroke only when its width is positive. setBackgroungColor then recolours that same drawable and
 * keeps its radius and stroke.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.calriro.knowshow.R

class ShapeLinerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        setShape(context, attrs, defStyleAttr)
    }

    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ShapeView,
            defStyleAttr, 0
        )?.run {
            val strokeWidth = getDimensionPixelSize(R.styleable.ShapeView_shapeLineWidth, 0)
            val strokeColor = getColor(R.styleable.ShapeView_shapeLineColor, Color.BLACK)
            val radius = getDimension(R.styleable.ShapeView_shapeRadius, 0f)
            val backgroundColor = getColor(R.styleable.ShapeView_shapeBackground, Color.WHITE)
            // recycle comes after every read, because the TypedArray cannot be used afterwards.
            recycle()
            val drawable = GradientDrawable()
            drawable.setColor(backgroundColor)
            drawable.cornerRadius = radius
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor)
            }
            background = drawable
        }
    }

    /**
     * Assumes the background is still the GradientDrawable set by setShape; if anything replaced
     * it, the cast throws.
     */
    fun setBackgroungColor(color: Int) {
        val drawable = background as GradientDrawable
        drawable.setColor(color)
    }
}
