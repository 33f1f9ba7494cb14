/*
 * Clips the image drawing to a rounded rectangle covering the whole view, with corners of round
 * pixels.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is drawn with rounded corners; setRound gives the radius in pixels.
 */
public class XCRoundRectImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int round = 10;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(int round) {
        this.round = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Rebuilt on every draw so a new size or setRound takes effect; reset drops the previous
        // shape.
        path.reset();
        path.addRoundRect(rect, round, round, Path.Direction.CW);
        // save and restore limit the clip to the image drawing, so later drawing on this canvas is
        // not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
