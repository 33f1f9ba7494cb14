/*
 * Implements the image picker's ImageLoader interface with Glide and adds two helpers for rounded
 * images. Thumbnails use mOptions (center-crop, RGB_565 decoding, a placeholder and an error
 * image). Previews use mPreOptions, which skips the memory cache. The rounded helpers apply
 * GlideRoundTransform with a radius argument of 5, skip the memory cache and cache on disk with
 * DiskCacheStrategy.ALL. clearMemoryCache clears Glide's memory cache through the application
 * context.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.widget.ImageView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class GlideLoader implements ImageLoader {

    /**设置图片加载方式：
     * DecodeFormat.PREFER_ARGB_8888:使用ARGB_8888，效果是最好的，但是占用的内存也最大 默认的
     * DecodeFormat.PREFER_RGB_565:使用RGB_565，比ARGB_8888效果差一些，但是占用的内存更小
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.b_picture_fila)
            .error(R.mipmap.b_picture_fila);

    /** 预览时跳过内存缓存 */
    private RequestOptions mPreOptions = new RequestOptions()
            .skipMemoryCache(true)
            .error(R.mipmap.b_picture_fila);

    /*
    * 加载图片
    * */
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Glide.with on the view's context ties the request to the lifecycle of that context.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .apply(mOptions)
                .into(imageView);
    }


    public void displayImage(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url)
                .transform(new GlideRoundTransform(context,5))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.b_picture_fila)
                .into(imageView);

    }

    public static void displayImageSize(Context context, String url, ImageView imageView) {
        // CenterCrop runs before the rounding transform, so the corners are rounded on the cropped
        // image; displayImage applies only the rounding transform.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(context, 5))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.b_picture_fila)
                .into(imageView);
    }
    /*
    * 预览Image
    * */
    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .apply(mPreOptions)
                .into(imageView);
    }

    /*
    * 清除内存缓存
    * */
    @Override
    public void clearMemoryCache() {
        Glide.get(MyApplication.getContext()).clearMemory();
    }
}
