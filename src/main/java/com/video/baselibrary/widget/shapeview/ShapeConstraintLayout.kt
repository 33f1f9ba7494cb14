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
            // ShapeView indices: 0 background colour, 1 background drawable, 2 stroke colour, 3 stroke width, 4 corner radius
            val strokeWidth = getDimensionPixelSize(3, 0)
            val strokeColor = getColor(2, Color.BLACK)
            val radius = getDimension(4, 0f)
            val backgroundColor = getColor(0, Color.WHITE)
            var drawable: Drawable? = getDrawable(1)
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
