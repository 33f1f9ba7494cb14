/*
 * All crop state lives in one Matrix, which maps bitmap pixels to view pixels, and in cropRect,
 * which is in view coordinates. reset builds both from the view size, the crop ratio and the
 * bitmap. Drags and pinches post translations or scales onto the matrix, and fit then corrects it
 * so the picture still covers the frame. saveCrop maps the frame back through the inverse matrix
 * to pick bitmap pixels, and onDraw dims everything outside the frame.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a crop frame of a given width:height ratio, centred in the view. The
 * picture can be moved with one finger and zoomed with two, and always covers the frame;
 * saveCrop returns the part of the picture inside the frame.
 */
public class SeniorCropImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Frame width divided by frame height: 1 gives a square frame, and 2 gives a frame twice as
     * wide as it is tall.
     */
    private float cropRatio = 1;
    /**
     * Finger position at the last handled event, so each move shifts the picture by the change
     * since that event.
     */
    private float lastX, lastY;

    public SeniorCropImageView(Context context) {
        this(context, null);
    }

    public SeniorCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DpUtils.Dp2Px(context, 1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // Zooming out could leave part of the frame uncovered, so fit scales and shifts
                // the picture back over it.
                fit();
                return true;
            }
        });
    }

    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Halves the decode size until the longer side fits within 2048 px. A 5000 px side tries
        // sample sizes 1, 2 and 4, and decodes at 1250 px.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
        // reset does nothing until the view has a size; onSizeChanged runs it again once the size
        // is known.
        reset();
    }

    public void setCropRatio(float cropRatio) {
        this.cropRatio = cropRatio;
        reset();
    }

    public Bitmap saveCrop() {
        if (bitmap == null || cropRect.isEmpty()) {
            // With no picture this returns null. Before the first layout, cropRect is still empty,
            // so the whole bitmap is returned.
            return bitmap;
        }
        Matrix inverse = new Matrix();
        // The inverse matrix maps view coordinates back to bitmap pixels.
        matrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        // Rounding can push the mapped rectangle slightly past the bitmap. These clamps keep
        // createBitmap inside the bitmap's bounds and the result at least 1x1.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(src.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(src.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /**
     * Places the frame (90% of the smaller side) in the middle and scales the picture to cover it.
     */
    private void reset() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The frame starts at 90% of the width and shrinks to 90% of the height if the ratio would
        // make it taller. In a 1000x800 view with ratio 1, a height of 900 exceeds 720, so the
        // frame becomes 720x720.
        float frameW = w * 0.9f;
        float frameH = frameW / cropRatio;
        if (frameH > h * 0.9f) {
            frameH = h * 0.9f;
            frameW = frameH * cropRatio;
        }
        cropRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        if (bitmap != null) {
            // The larger of the two scales makes the picture cover the frame in both directions.
            // The translate then centres the picture in the view, and so also on the frame.
            float scale = Math.max(frameW / bitmap.getWidth(), frameH / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    /**
     * Keeps the picture at least as large as the frame and covering it.
     */
    private void fit() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // This is above 1 when the picture is narrower or shorter than the frame. Scaling about
        // the frame's centre then grows the picture back to cover it.
        float scale = Math.max(cropRect.width() / rect.width(), cropRect.height() / rect.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        float dx = 0, dy = 0;
        // Each shift closes a gap on one edge. Because the picture is now at least as large as the
        // frame, the opposite edge stays covered.
        if (rect.left > cropRect.left) dx = cropRect.left - rect.left;
        if (rect.right < cropRect.right) dx = cropRect.right - rect.right;
        if (rect.top > cropRect.top) dy = cropRect.top - rect.top;
        if (rect.bottom < cropRect.bottom) dy = cropRect.bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking the gesture while the picture is being moved.
        getParent().requestDisallowInterceptTouchEvent(true);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so a pinch does not also
                // drag the picture.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fit();
                }
                // The last position is updated even while pinching, so the first one-finger move
                // after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag continues from another finger: index 1 if finger 0
                // lifted, otherwise finger 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
        }
        // Consuming every event lets the scale detector and the drag see the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four bands, above, below, left and right of the frame, dim the rest of the view.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
