/*
 * Backs a list view with the adapter's own list of items. Subclasses build a row in createHolder
 * and fill it in bindViewHolder, and getView calls both for the row's position without using
 * convertView. addData appends and cleanerData empties the list, each followed by
 * notifyDataSetChanged so the attached view redraws.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that builds a new holder for every getView call (the home card stack keeps the
 * views it is given, so none is reused) and binds it to dataSource.
 */
public abstract class VBaseAdapter<T, VH extends VBaseAdapter.BaseViewHolder> extends BaseAdapter {

    public List<T> dataSource;

    public VBaseAdapter(Context context, List<T> data) {
        // Copying into a new ArrayList keeps later changes to the caller's list away from the
        // adapter. A null list starts it empty instead of failing in getCount.
        this.dataSource = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    protected abstract VH createHolder(int position, ViewGroup container);

    protected abstract void bindViewHolder(VH holder, int position, T data);

    public void addData(List<T> data) {
        // data must not be null, or addAll throws NullPointerException before the view is
        // notified.
        dataSource.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanerData() {
        dataSource.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public T getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id is just its current index in dataSource.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = createHolder(position, parent);
        bindViewHolder(holder, position, dataSource.get(position));
        return holder.itemView;
    }

    public static class BaseViewHolder {
        public View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }
}
