/*
 * Abstract adapter for an image picker capped at 6 slots. Each row holds an image, a clear icon
 * and a frame from image_chicoe_layout, and subclasses bind them in bindData. While fewer than 6
 * items exist, one extra trailing slot is reported for adding a picture, so bindData must handle
 * position == datas.size() without reading datas. The list is shared with the caller and changed
 * in place by the mutators, each redrawing everything.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;

import java.util.List;

public abstract class ImageRecycleAdapter<T> extends RecyclerView.Adapter<ImageRecycleAdapter<T>.BaseViewHolder> {
    protected List<T> datas;
    private Context context;

    public ImageRecycleAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row's root layout_* attributes are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.image_chicoe_layout, null, false );
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, position);
    }

    public void refresh(List<T> params) {
        datas.clear();
        datas.addAll(params);
        notifyDataSetChanged();
    }

    public void addData(List<T> params) {
        datas.addAll(params);
        notifyDataSetChanged();
    }
    public void addDataSingle(T params) {
        datas.add(params);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Example: 5 items give 6 slots (5 images and the add slot). 6 or more items give exactly
        // 6, with no add slot and nothing past index 5 shown.
        if (datas!=null&&datas.size()>=6){
            return 6;
        }
        // With a null list, the single slot is the add slot.
        return datas != null ? datas.size() + 1 : 1;
    }

    public List<String> getList(){
        // Unchecked cast, valid only when T is String. Otherwise reading an element as String
        // throws.
        return (List<String>) datas;
    }
    protected abstract void bindData(BaseViewHolder holder, int position);

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView imageCleaner;
        public FrameLayout flImage;

        private BaseViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            imageCleaner=itemView.findViewById(R.id.imageCleaner);
            flImage=itemView.findViewById(R.id.flImage);
        }
    }
}
