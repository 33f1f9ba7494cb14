/*
 * Gives a ConstraintLayout a background from the ShapeView XML attributes, once, from the
 * constructor. A drawable attribute wins outright; otherwise a GradientDrawable is built from the
 * fill colour, the corner radius and an optional stroke. setBackgroungColor later recolours that
 * built drawable in place.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.calriro.knowshow.R

class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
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
            var drawable: Drawable? = getDrawable(R.styleable.ShapeView_shapeDrawable)
            // Every value is read before recycle, since a recycled TypedArray must not be read
            // again.
            recycle()
            // A supplied drawable makes the colour, radius and stroke attributes have no effect.
            if (drawable != null) {
                background = drawable
            } else {
                drawable = GradientDrawable()
                drawable.setColor(backgroundColor)
                drawable.cornerRadius = radius
                // A zero stroke width, which is the default, draws no border.
                if (strokeWidth > 0) {
                    drawable.setStroke(strokeWidth, strokeColor)
                }
                background = drawable
            }

        }
    }

    /**
     * Works only while the background is the GradientDrawable built by setShape; a drawable from
     * the attribute fails this cast.
     */
    fun setBackgroungColor(color: Int) {
        val drawable = background as GradientDrawable
        drawable.setColor(color)
    }
}
