/*
 * An ImageView that clips its drawing to a rounded rectangle. The constructor reads the corner
 * radii once from styled attributes into radii. onDraw then uses radii on every frame, clipping the
 * canvas before the image is drawn.
 */
package com.calriro.knowshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calriro.knowshow.R;

public class OvalImageView extends AppCompatImageView {

    private float[] radii;
    /**
     * Kept only until init reads it and recycles it.
     */
    private TypedArray typedArray;

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.OvalImageView);
        init();
    }

    /**
     * ovalRadiusBottomLeft, ovalRadiusBottomRight, ovalRadiusTopLeft and ovalRadiusTopRight give
     * one corner each, and ovalRadius is a uniform size that overrides all four when positive. For
     * example, a size of 8px sets all eight entries to 8. The radii pairs follow Path.addRoundRect
     * order: top-left, top-right, bottom-right, bottom-left.
     */
    private void init() {
        if (typedArray != null){
            int bottomLeft = typedArray.getDimensionPixelSize(R.styleable.OvalImageView_ovalRadiusBottomLeft, 0);
            int bottomRight = typedArray.getDimensionPixelSize(R.styleable.OvalImageView_ovalRadiusBottomRight, 0);
            int topLeft = typedArray.getDimensionPixelSize(R.styleable.OvalImageView_ovalRadiusTopLeft, 0);
            int topRight = typedArray.getDimensionPixelSize(R.styleable.OvalImageView_ovalRadiusTopRight, 0);
            // Read with getDimensionPixelOffset, which truncates, while the per-corner values use
            // getDimensionPixelSize.
            int size = typedArray.getDimensionPixelOffset(R.styleable.OvalImageView_ovalRadius, 0);
            if (size > 0){
                bottomLeft = bottomRight = topRight = topLeft = size;
            }
            typedArray.recycle();
            radii = new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            };
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes directly and ignores the drawable's own size, so wrap_content fills
        // all the space the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth() - getPaddingStart() - getPaddingEnd();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The rectangle lies inside the padding. For example, a width of 100 with padding 10 on
        // each side gives left 10 and right 90.
        RectF rectF = new RectF(getPaddingStart(), getPaddingTop(), getPaddingStart() + w, getPaddingTop() + h);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // The clip has to come before super.onDraw, so that the image is cut to the rounded shape.
        canvas.clipPath(path);
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Turns on anti-aliasing and bitmap filtering for this canvas.
        canvas.setDrawFilter(pfd);
        super.onDraw(canvas);
    }
}
