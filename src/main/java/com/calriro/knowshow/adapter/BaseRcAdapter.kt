/*
 * Holds the rows of a RecyclerView list in mList with no header, so adapter positions match list
 * indexes one to one. Subclasses give the row layout for each view type and bind every row in
 * onBindVH. Each holder is created as a BaseRcViewHolder around the inflated view. Data changes go
 * through refreshData, addDataRefesh and loadMoreData, which edit mList and then notify the
 * adapter.
 */
package com.calriro.knowshow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表适配器基类
 */
abstract class BaseRcAdapter<T, VH : BaseRcAdapter.BaseRcViewHolder>(val context: Context) :
    RecyclerView.Adapter<VH>() {
    /** 数据列表  */
    val mList: MutableList<T> = mutableListOf()

    /** 点击接口  */
    var singleItemClick: OnSingleItemClick? = null
    var twoItemClick: TwoSingleItemClick? = null

    /** view材料的装载  */
    val inflater: LayoutInflater

    //****************************************************************************************
    //***********************************   初始化adapter  *************************************
    //****************************************************************************************
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = inflateView(parent, getViewLayout(viewType))
        // Every view type yields a plain BaseRcViewHolder cast to VH; only getViewLayout differs
        // between types.
        return BaseRcViewHolder(view) as VH

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindVH(holder, position)
    }

    /**
     * 获取添装文件
     *
     * @return
     */
    abstract fun getViewLayout(viewType: Int): Int

    /**
     * 绑定数据
     */
    abstract fun onBindVH(holder: VH, position: Int)

    /**
     * 返回数据列表
     *
     * @return
     */
    val data: List<T>
        get() {
            // Returns mList itself, typed read-only, so later edits through the adapter show up in
            // a list obtained earlier.
            return mList
        }

    /**
     * 刷新全部数据
     *
     * @param data
     */
    fun refreshData(data: List<T>?) {
        mList.clear()
        data?.let { mList.addAll(data) }
        notifyDataSetChanged()
    }

    /**
     * 追加一个数据
     */
    fun addDataRefesh(data: T) {
        mList.add(data)
        notifyItemInserted(mList.size - 1)
    }

    /**
     * 加载的数据
     *
     * @param data
     */
    fun loadMoreData(data: List<T>?) {
        // Appends without clearing; a null list changes nothing, but the whole view is still
        // redrawn.
        data?.let { mList.addAll(data) }
        notifyDataSetChanged()
    }

    /**
     * @param position
     * @return
     */
    fun get(position: Int): T? {
        return if (position < 0 || position >= mList.size) null else mList[position]
    }

    /**
     *
     * 马前卒常用方法
     */
    //1.view的加载 不能直接调用inflate
    fun inflateView(parent: ViewGroup, resId: Int): View {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's root layout params resolve.
        return LayoutInflater.from(context).inflate(resId, parent, false)
    }

    open class BaseRcViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 单项点击
     *
     */
    interface OnSingleItemClick {
        fun clickItem(position: Int)
    }

    interface TwoSingleItemClick {
        fun clickItem(position: Int)
        fun click2Item(position: Int)
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
