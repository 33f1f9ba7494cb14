/*
 * Sets a RelativeLayout's background from the ShapeView attributes when it is constructed. A
 * drawable attribute is used as it is. Without one, a GradientDrawable is built from the fill
 * colour (white by default), the corner radius, and a stroke drawn only for positive widths.
 * setBackgroungColor recolours that built drawable.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.calriro.knowshow.R

class ShapeRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        setShape(context, attrs, defStyleAttr)
    }

    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0)?.run {
            val strokeWidth = getDimensionPixelSize(R.styleable.ShapeView_shapeLineWidth, 0)
            val strokeColor = getColor(R.styleable.ShapeView_shapeLineColor, Color.BLACK)
            val radius = getDimension(R.styleable.ShapeView_shapeRadius, 0f)
            val backgroundColor = getColor(R.styleable.ShapeView_shapeBackground, Color.WHITE)
            var drawable: Drawable? = getDrawable(R.styleable.ShapeView_shapeDrawable)
            recycle()
            // A given drawable bypasses colour, radius and stroke entirely, so a radius of 8dp
            // then has no effect.
            if (drawable != null) {
                background = drawable
            } else {
                drawable = GradientDrawable()
                drawable.setColor(backgroundColor)
                drawable.cornerRadius = radius
                if (strokeWidth > 0) {
                    drawable.setStroke(strokeWidth, strokeColor)
                }
                background = drawable
            }
        }
    }

    /**
     * Needs the background built in setShape; when a drawable attribute was set, the cast fails.
     */
    fun setBackgroungColor(color: Int) {
        val drawable = background as GradientDrawable
        drawable.setColor(color)
    }
}
