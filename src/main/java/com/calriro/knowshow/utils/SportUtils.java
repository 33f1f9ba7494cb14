/*
 * Each entry point turns a Uri into a file path through getPath. getPath uses a file uri's own
 * path, then the MediaStore data column, and otherwise copies the content into the cache folder.
 * initCompressPA then decodes that file at a power-of-two sample size and writes a quality-80 JPEG
 * to the cache. If decoding or writing fails, it returns the uncompressed path instead. A null
 * Intent, or one without data, gives null, and so does a uri whose stream is null or fails to
 * read.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picture handed back by the gallery or the camera into a local file path: initPA gives
 * the picture as it is, initCompressPA a JPEG copy scaled to at most 1280 px a side. saveBitmap
 * writes a bitmap as PNG.
 */
public class SportUtils {

    /**
     * Longest side, in pixels, that initCompressPA aims for when picking its sample size.
     */
    private static final int MAX_SIDE = 1280;

    public static String initPA(Intent data, Context context) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return getPath(data.getData(), context);
    }

    public static String initCompressPA(Intent data, Context context) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return initCompressPA(data.getData(), context);
    }

    public static String initCompressPA(Uri uri, Context context) {
        String path = getPath(uri, context);
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Sample sizes double until the longer side fits: a 4000 px photo takes 1, 2 and then 4,
        // and decodes at 1000 px.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded as a picture is handed back as it is.
        if (bitmap == null) {
            return path;
        }
        // Timestamped names leave earlier copies in place, so each call adds a new file to the
        // cache folder.
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }

    public static File saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        // dir and name are joined as they are, so dir has to end with its own separator.
        File file = new File(dir + name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders cannot be made, opening the stream below throws the IOException to
            // the caller.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The file behind a uri: a file uri's own path, the MediaStore data column, or else a copy of
     * the content in the cache folder.
     */
    private static String getPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the data column is requested, so index 0 below reads it.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A column value that is not an existing file falls through to copying the
                // content.
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // A failed query is only logged, and the copy below is tried next.
            e.printStackTrace();
        }
        File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
