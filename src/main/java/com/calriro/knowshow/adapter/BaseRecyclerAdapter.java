/*
 * Generic RecyclerView adapter that keeps a list of items and inflates one layout, from
 * getLayoutId, for every row. Each bind goes to the subclass's bindData with a holder that caches
 * child views by id. The list-changing methods edit the shared list first and then send the
 * matching notify call, so the RecyclerView's row counts follow getItemCount.
 */
package com.calriro.knowshow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：通过这个基类adpter，简化基本Adapter
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.BaseViewHolder> {

    /**
     * This is the caller's list object itself, not a copy, and the edits below change it in place.
     */
    protected List<T> datas;

    public BaseRecyclerAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout gets proper LayoutParams.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, position);
    }


    /***
     * 更新数据,替换原有数据
     * @param list
     */
    public void refresh(List<T> list) {
        if (list != null) {
            // The old count must be read before clear, or the removal notice would report zero
            // rows. If list is the same object as datas, clear empties it before addAll runs.
            int oldSize = datas.size();
            datas.clear();
            notifyItemRangeRemoved(0, oldSize);
            datas.addAll(list);
            // 发布需要插入数据的通知
            notifyItemRangeInserted(0, list.size());
        }
    }

    /***
     * 替换原有全部数据
     * @param list
     */
    public void refreshAll(List<T> list) {
        if (list != null) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /***
     * 加载更多
     * @param list
     */
    public void addData(List<T> list) {
        datas.addAll(list);
        // The new rows start where the old list ended: 10 rows plus 5 gives positionStart 10 and
        // itemCount 5.
        notifyItemRangeInserted(datas.size() - list.size(), list.size());
    }

    /***
     * 加载更多
     * @param list
     */
    public void addData(T item) {
        datas.add(item);
        notifyItemInserted(datas.size() - 1);
    }

    /***
     * 清空一屏数据
     */
    public void delete() {
        datas.clear();
        notifyDataSetChanged();
    }
    /***
     * 删除指定位置的数据
     */
    public void delete(int position) {
        datas.remove(position);
        // remove shifts later items down by one, so the row that now sits at position is also
        // marked changed.
        notifyItemRemoved(position);
        notifyItemChanged(position);
    }

    /**
     * 获取子项长度
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 描述：缓存子View的ViewHolder
     * 例如TextView这种
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 将所有的view缓存起来，
         * 使用的时候不需要进行findViewById每次都是调用getView方法，
         * 并使用Integer.valueOf(id)作为key
         */
        private Map<Integer, View> mViewMap = new HashMap<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 获取id对应的view，并且存入缓存
         * @param id view的id
         */
        public <V extends View> V getView(int id) {
            View view = mViewMap.get(id);
            if (view == null) {
                // A missing id gives null, which the map cannot tell apart from an absent key, so
                // that id is searched again on the next call.
                view = itemView.findViewById(id);
                mViewMap.put(id, view);
            }
            // Unchecked cast: V is taken from the caller's assignment, so a wrong type fails at
            // the call site with ClassCastException.
            return (V) view;
        }
    }

    /**
     * 填充子布局的layoutId
     */
    public abstract int getLayoutId();

    /**
     * 绑定
     * @param holder
     * @param position
     */
    protected abstract void bindData(BaseViewHolder holder, int position);
}
