/*
 * Gives a TextView a GradientDrawable background from the ShapeView attributes only when one is
 * asked for, so plain text views keep their default background. setBackgroungColor recolours the
 * drawable set here.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calriro.knowshow.R

open class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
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
            // The default 0 marks the colour as unset, so a fully transparent colour, which is
            // also 0, counts as unset too.
            val backgroundColor = getColor(R.styleable.ShapeView_shapeBackground, 0)
            recycle()
            // With neither fill nor radius set, no drawable is made even if a stroke width is
            // given; a radius of 4dp with no colour still builds one with no fill.
            if (backgroundColor != 0 || radius != 0f) {
                val drawable = GradientDrawable()
                if (backgroundColor != 0) {
                    drawable.setColor(backgroundColor)
                }
                drawable.cornerRadius = radius
                if (strokeWidth > 0)
                    drawable.setStroke(strokeWidth, strokeColor)
                background = drawable
            }
        }
    }

    /**
     * Needs the background to be the GradientDrawable from setShape; when neither colour nor
     * radius was set, that drawable was never made and the cast fails.
     */
    fun setBackgroungColor(color: Int) {
        val drawable = background as GradientDrawable
        drawable.setColor(color)
    }
}
