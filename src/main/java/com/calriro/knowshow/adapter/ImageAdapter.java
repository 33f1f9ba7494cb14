/*
 * Binds banner items to full-size ImageViews, loading each item's image with Glide and showing one
 * fixed picture while loading or when the image is missing.
 */
package com.calriro.knowshow.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.MyApplication;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<Object, ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<Object> datas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //返回自己的ViewHolder
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and trims the overflow, so images of any aspect ratio cover
        // the banner without empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Object data, int position, int size) {
        // Data is passed to Glide untyped, so any model Glide accepts (URL string, resource id,
        // file) works; the same drawable serves as placeholder during load, as the error image on
        // failure and as the fallback when data is null.
        Glide.with(MyApplication.getContext()).load(data).
                error(R.mipmap.b_picture_fila).
                fallback(R.mipmap.b_picture_fila).
                placeholder(R.mipmap.b_picture_fila).
                into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
