package com.calriro.knowshow.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * One photo tile of DragFrameLayout: it knows its slot number and the path (local file or web
 * address) of the photo it shows; an empty tile shows a "+".
 */
public class DragImageView extends AppCompatImageView {

    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path;
    private int number;

    public DragImageView(Context context, int number) {
        super(context);
        this.number = number;
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        plusPaint.setColor(Color.parseColor("#BBBBBB"));
        plusPaint.setStrokeWidth(DpUtils.Dp2Px(context, 2));
    }

    /**
     * Shows the photo at path; type tells where it came from (1 = picked on this device) and
     * changes nothing in how it is shown.
     */
    public void setImage(String path, int type) {
        this.path = path;
        if (path == null) {
            Glide.with(getContext()).clear(this);
            setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(path).centerCrop().into(this);
        }
        invalidate();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float half = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawLine(cx - half, cy, cx + half, cy, plusPaint);
            canvas.drawLine(cx, cy - half, cx, cy + half, plusPaint);
        }
    }
}
