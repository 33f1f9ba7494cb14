/*
 * Draws the source into a pooled ARGB bitmap reduced by the sampling factor, then runs three
 * rounds of a horizontal and a vertical box blur on its pixel array and writes the pixels back, so
 * the result stays at the reduced size. equals, hashCode and updateDiskCacheKey all depend on both
 * radius and sampling, so Glide keeps results of different settings apart in its caches.
 */
package com.calriro.knowshow.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture: it is scaled down by sampling, then blurred with
 * three box-blur passes of the given radius (close to a Gaussian blur).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.calriro.knowshow.utils.BlurTransformation";
    private int radius;
    private int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // Sampling is clamped to at least 1 because it divides the bitmap size and the canvas
        // scale.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel, so a tiny source with a large sampling still gives a
        // valid bitmap.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes drawing the full-size source at 0,0 fill exactly the reduced
        // bitmap; the filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass uses a third of the radius, at least 1: radius 25 gives r = 8, a 17-pixel
        // window.
        int r = Math.max(1, radius / 3);
        for (int i = 0; i < 3; i++) {
            // The first call reads height rows of width pixels and writes them transposed; the
            // second reads that transposed array and transposes it back. For a 4x3 bitmap: 3 rows
            // of 4, then 4 rows of 3, then 3 rows of 4 again, ready for setPixels.
            pixels = blurLine(pixels, width, height, r);
            pixels = blurLine(pixels, height, width, r);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel of every row with r neighbours on each side and writes the result
     * transposed, so the next call blurs the other direction.
     */
    private static int[] blurLine(int[] in, int w, int h, int r) {
        int[] out = new int[in.length];
        int div = r * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Seeds the window for x = 0 with clamped indices, so edge pixels count several
                // times: r = 2 sums pixels 0, 0, 0, 1, 2.
                int p = in[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Index x * h + y writes pixel x of row y as pixel y of row x; each channel
                // average stays within 0 to 255, so the shifted channels never overlap.
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step right by adding the pixel entering at x + r + 1 and
                // removing the one leaving at x - r, both clamped to the row, so each output costs
                // the same whatever r is.
                int add = in[row + Math.min(w - 1, x + r + 1)];
                int remove = in[row + Math.max(0, x - r)];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
