/*
 * Abstract grid adapter for choosing up to 40 images. Every row inflates image_chicoe_layout with
 * an image, a clear icon and a frame, and the subclass fills rows in bindData. Until the list
 * holds 40 items, getItemCount reports one slot more than the data, so bindData must treat
 * position == datas.size() as the add slot and must not index datas there. refresh, addData and
 * addDataSingle change the shared list in place and redraw every row.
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

public abstract class ImageAddAdapter<T> extends RecyclerView.Adapter<ImageAddAdapter<T>.BaseViewHolder> {
    protected List<T> datas;
    private Context context;

    public ImageAddAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_* attributes, so RecyclerView gives
        // the row default layout params.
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
        // 最多 40 项；未满时多出一项作为添加按钮
        if (datas!=null&&datas.size()>=40){
            // Example: 39 items give 40 slots (39 images plus the add slot). 40 items give 40
            // slots with no add slot. With 45 items, only indices 0 to 39 are shown.
            return 40;
        }
        // A null list shows only the add slot.
        return datas != null ? datas.size() + 1 : 1;
    }

    /**
     * Unchecked cast: reading elements as String fails with ClassCastException unless T is String.
     */
    public List<String> getList(){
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
