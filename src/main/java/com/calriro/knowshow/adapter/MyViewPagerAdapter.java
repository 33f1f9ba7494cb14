/*
 * Pages through a list of image URLs, one inflated view per page, loaded by Glide with center crop
 * and b_picture_fila shown while loading, on error and for a null URL. The flag set through isPay
 * chooses whether every page is sharp or only the first three, with later pages blurred.
 * instantiateItem adds each new view to the container and returns the view itself as the page key,
 * which isViewFromObject compares by identity and destroyItem removes. isPay does not call
 * notifyDataSetChanged, so a change affects only pages created after it.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calriro.knowshow.R;
import com.calriro.knowshow.utils.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    List<String> imageUrls;
    Context context;
    /**
     * Defaults to true, so every page is sharp until isPay(false) is called.
     */
    private boolean is = true;

    public MyViewPagerAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;


    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public void isPay(boolean is) {
        this.is = is;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.personal_back_layout, null);
        ImageView imageView = view.findViewById(R.id.vpPerImage);
        // Each load skips Glide's memory cache but keeps data on disk, so revisited pages are read
        // again from disk.
        if (is) {
            //全部清晰显示
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .error(R.mipmap.b_picture_fila)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CenterCrop())
                    .placeholder(R.mipmap.b_picture_fila)
                    .fallback(R.mipmap.b_picture_fila)
                    .into(imageView);
        } else {
            //仅前三张清晰，其余模糊
            if (position<=2){
                // Positions 0, 1 and 2 are the three pages left sharp when the flag is false.
                Glide.with(context)
                        .load(imageUrls.get(position))
                        .error(R.mipmap.b_picture_fila)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop())
                        .placeholder(R.mipmap.b_picture_fila)
                        .fallback(R.mipmap.b_picture_fila)
                        .into(imageView);
            }else {
                // From position 3 on, for example the fourth image, BlurTransformation is added
                // after the crop.
                Glide.with(context)
                        .load(imageUrls.get(position))
                        .error(R.mipmap.b_picture_fila)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop())
                        .transform(new BlurTransformation(90, 1))
                        .placeholder(R.mipmap.b_picture_fila)
                        .fallback(R.mipmap.b_picture_fila)
                        .into(imageView);
            }

        }

        // PagerAdapter expects the page to be attached to the container here, and destroyItem
        // detaches it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
