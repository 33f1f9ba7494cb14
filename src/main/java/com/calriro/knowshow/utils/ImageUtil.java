package com.calriro.knowshow.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 在原图上添加水印(左上角)
     *
     * @param src  要绘制的图片
     * @param mark(水印图)
     * @param x    距离左边的距离，单位dp，基准点在左上角
     * @param y    距离顶部的距离，单位dp
     * @return 绘制好的bitmap
     */
    public static Bitmap createWaterMaskLeftTop(
            Context context, Bitmap src, Bitmap mark, int x, int y
    ) {
        // Offsets are in dp and converted to pixels here; the watermark's top-left corner lands at
        // that offset.
        return createWaterMaskBitmap(src, mark, dp2px(context, x), dp2px(context, y));
    }

    /**
     * 在原图上添加水印
     *
     * @param src 要绘制的图片
     * @param mark(水印图)
     * @param x   距离左边的距离，单位px，基准点在左上角
     * @param y   距离顶部的距离，单位px
     * @return 绘制好的bitmap
     */
    private static Bitmap createWaterMaskBitmap(
            Bitmap src, Bitmap mark, int x, int y
    ) {
        // A null source returns null; a null mark is not checked and fails when drawn.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
        // 将该图片作为画布
        Canvas canvas = new Canvas(newBitmap);
        // 在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        // 在画布上绘制水印图片
        canvas.drawBitmap(mark, x, y, null);
        // 保存
        canvas.save();
        // 存储新合成的图片
        canvas.restore();
        return newBitmap;
    }

    /**
     * 在原图上添加水印(右下角)
     *
     * @param src  要绘制的图片
     * @param mark(水印图)
     * @param x    距离右边的距离，单位dp，基准点在右下角
     * @param y    距离底部的距离，单位dp
     * @return 绘制好的bitmap
     */
    public static Bitmap createWaterMaskRightBottom(
            Context context, Bitmap src, Bitmap mark, int x, int y
    ) {
        // Positions the mark so its right and bottom edges sit x and y dp inside the source edges;
        // a mark larger than the source gives negative coordinates and is clipped.
        int left = src.getWidth() - mark.getWidth() - dp2px(context, x);
        int top = src.getHeight() - mark.getHeight() - dp2px(context, y);
        return createWaterMaskBitmap(src, mark, left, top);
    }

    /**
     * 在原图上添加水印(右上角)
     *
     * @param src  要绘制的图片
     * @param mark(水印图)
     * @param x    距离右边的距离，单位dp，基准点在右上角
     * @param y    距离顶部的距离，单位dp
     * @return 绘制好的bitmap
     */
    public static Bitmap createWaterMaskRightTop(
            Context context, Bitmap src, Bitmap mark, int x, int y
    ) {
        return createWaterMaskBitmap(src, mark, src.getWidth() - mark.getWidth() - dp2px(context, x), dp2px(context, y));
    }

    /**
     * 在原图上添加水印（左下角）
     *
     * @param src  要绘制的图片
     * @param mark(水印图)
     * @param x    距离左边的距离，单位dp，基准点在左下角
     * @param y    距离底部的距离，单位dp
     * @return 绘制好的bitmap
     */
    public static Bitmap createWaterMaskLeftBottom(
            Context context, Bitmap src, Bitmap mark, int x, int y
    ) {
        int left = dp2px(context, x);
        int top = src.getHeight() - mark.getHeight() - dp2px(context, y);
        return createWaterMaskBitmap(src, mark, left, top);
    }

    /**
     * 在原图上添加水印(center)
     *
     * @param src  要绘制的图片
     * @param mark(水印图)
     * @return 绘制好的bitmap
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap mark) {
        // Integer division rounds the centre offset down by up to one pixel.
        int left = (src.getWidth() - mark.getWidth()) / 2;
        int top = (src.getHeight() - mark.getHeight()) / 2;
        return createWaterMaskBitmap(src, mark, left, top);
    }


    /**
     * 在原图上添加文字（左上角）
     *
     * @param context
     * @param src
     * @param text
     * @param size
     * @param color
     * @param x
     * @param y
     * @return
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap src, String text, int size, int color, int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // drawText places the baseline at y, so the text height is added to keep the text's top at
        // the requested offset.
        return drawTextToBitmap(context, src, text, paint, bounds, dp2px(context, x), dp2px(context, y) + bounds.height());
    }


    /**
     * 在bitmap上添加文字和图片到bottom
     *
     * @param context
     * @param src
     * @param mark
     * @param text
     * @param size
     * @param color
     * @param x
     * @param y
     * @return
     */
    public static Bitmap drawTextAndImageToBottom(Context context, Bitmap src, Bitmap mark, String text, int size, int color, int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setShadowLayer(20, 10, 10, Color.BLACK);

        // Sources narrower than 1080px always use 5dp text and ignore size.
        if (src.getWidth() < 1080) {
            paint.setTextSize(dp2px(context, 5));
        } else {
            paint.setTextSize(dp2px(context, size));
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Right-aligns the text x dp from the right edge with its baseline y dp above the bottom;
        // the mark is then placed to the left of the text.
        return drawTextAndImageToBitmap(context, src, mark, text, paint, bounds, src.getWidth() - bounds.width() - dp2px(context, x), src.getHeight() - dp2px(context, y));
    }


    /**
     * 在原图上添加文字（右下角）
     *
     * @param context
     * @param src
     * @param text
     * @param size
     * @param color
     * @param x
     * @param y
     * @return
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap src, String text, int size, int color, int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, src, text, paint, bounds, src.getWidth() - bounds.width() - dp2px(context, x), src.getHeight() - dp2px(context, y));
    }

    /**
     * 在原图上添加文字（右上角）
     *
     * @param context
     * @param src
     * @param text
     * @param size
     * @param color
     * @param x
     * @param y
     * @return
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap src, String text, int size, int color, int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, src, text, paint, bounds, src.getWidth() - bounds.width() - dp2px(context, x), dp2px(context, y) + bounds.height());
    }

    /**
     * 在bitmap左下角添加文字
     * 添加文字水印
     *
     * @param size  水印文字大小
     * @param color 颜色
     * @param x     坐标
     * @param y     坐标
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap src, String text, int size, int color, int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setShadowLayer(20, 10, 10, Color.BLACK);

        if (src.getWidth() < 1080) {
            paint.setTextSize(dp2px(context, 5));
        } else {
            paint.setTextSize(dp2px(context, size));
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, src, text, paint, bounds, dp2px(context, x), src.getHeight() - dp2px(context, y));
    }

    /**
     * 在图片中间添加文字
     *
     * @param context
     * @param src
     * @param text
     * @param size
     * @param color
     * @return
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap src, String text, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context,
                src,
                text,
                paint,
                bounds,
                (src.getWidth() - bounds.width()) / 2,
                (src.getHeight() + bounds.height()) / 2);
    }

    /**
     * 纯文字水印
     *
     * @param context
     * @param src
     * @param mark
     * @param paint
     * @param bounds
     * @param paddingLeft
     * @param paddingTop
     * @return
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap src, String mark, Paint paint, Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = src.getConfig();
        paint.setDither(true);// 获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Draws onto a mutable copy, so the caller's bitmap is never modified; a missing config
        // falls back to ARGB_8888.
        src = src.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(src);
        canvas.drawText(mark, paddingLeft, paddingTop, paint);
        return src;
    }

    /**
     * 文字+图片
     *
     * @param context
     * @param src
     * @param mark
     * @param text
     * @param paint
     * @param bounds
     * @param paddingLeft
     * @param paddingTop
     * @return
     */
    private static Bitmap drawTextAndImageToBitmap(Context context, Bitmap src, Bitmap mark, String text, Paint paint, Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = src.getConfig();

        paint.setDither(true);// 获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        src = src.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(src);
        canvas.drawText(text, paddingLeft, paddingTop, paint);
        // Places the mark 3dp left of where the text starts and its top 9dp above the baseline.
        float markLeft = paddingLeft + bounds.left - mark.getWidth() - dp2px(context, 3);
        float markTop = paddingTop - dp2px(context, 9);
        // The text-stamped copy is drawn again into a new bitmap, so this path allocates two
        // full-size bitmaps.
        return createWaterMaskBitmap(src, mark, (int) markLeft, (int) markTop);
    }



    /**
     * 压缩图片，矩阵变换图片大小
     *
     * @param src    原始图片
     * @param width  目标宽度
     * @param height 目标高度
     * @return 符合输入的高度和宽度的bitmap
     */
    public static Bitmap scaleWithWH(Bitmap src, double width, double height) {
        // A zero target dimension or null source returns the input unchanged rather than a scaled
        // copy.
        if (width == 0 || height == 0 || src == null) {
            return src;
        } else {
            // 记录src的宽高
            int w = src.getWidth();
            int h = src.getHeight();
            // 创建一个matrix容器
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float scaleWidth = (float) (width / w);
            float scaleHeight = (float) (height / h);
            // 开始缩放
            matrix.postScale(scaleWidth, scaleHeight);
            // 创建缩放后的图片
            return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        }
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 5dp at density 2.75 gives (int)(13.75 + 0.5) = 14px.
        return (int) (dpValue * scale + 0.5f);
    }


    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "watermark";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level and its result is not checked.
            appDir.mkdir();
        }
        // Millisecond timestamps name the file, so two saves in the same millisecond write to the
        // same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so the file may not exist.
        return file.getPath();
    }

}
