/*
 * Replaces an EditText's background with a GradientDrawable made from the ShapeView attributes: a
 * fill colour, a corner radius and a stroke when its width is positive. It runs once from the
 * constructor. Unlike the layout variants, it reads no drawable attribute and has no recolouring
 * method.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import io.rong.imkit.R

/**
 * defStyleAttr defaults to the editTextStyle theme attribute and is also passed to setShape, but
 * the background that style sets is always replaced.
 */
open class ShapeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        setShape(context, attrs, defStyleAttr)
    }

    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            com.calriro.knowshow.R.styleable.ShapeView,
            defStyleAttr, 0
        )?.run {
            val strokeWidth = getDimensionPixelSize(com.calriro.knowshow.R.styleable.ShapeView_shapeLineWidth, 0)
            val strokeColor = getColor(com.calriro.knowshow.R.styleable.ShapeView_shapeLineColor, Color.BLACK)
            val radius = getDimension(com.calriro.knowshow.R.styleable.ShapeView_shapeRadius, 0f)
            // An unset fill falls back to the app's white colour resource, not Color.WHITE.
            val backgroundColor =
                getColor(com.calriro.knowshow.R.styleable.ShapeView_shapeBackground, ContextCompat.getColor(context, com.calriro.knowshow.R.color.white))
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
}
