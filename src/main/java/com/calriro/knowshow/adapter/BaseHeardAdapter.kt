/*
 * Keeps a list of items in mList and shows it in a RecyclerView with one extra header row at
 * adapter position 0. Subclasses supply the content layout through getViewLayout and all binding
 * through onBindVH. onCreateViewHolder picks the header layout or the subclass layout from the
 * view type, which getItemViewType derives from the position. The refresh, append and load-more
 * methods change mList and then notify the adapter, so the list should be changed through them for
 * the view to update.
 */
package com.calriro.knowshow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calriro.knowshow.R

/**
 * 带头部的列表适配器，第0项为头部
 */
abstract class BaseHeardAdapter<T, VH : RecyclerView.ViewHolder>(val context: Context) : RecyclerView.Adapter<VH>() {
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
        // Header holders use View.inflate with no parent, so the header root's layout params are
        // not taken from the RecyclerView; content rows go through inflateView.
        return if (viewType == HEAD_TYPE) {
            HeadViewHolder(View.inflate(context, R.layout.item_rc_heard_layout, null)) as VH
        } else {
            val view = inflateView(parent, getViewLayout(viewType))
            BaseRcViewHolder(view) as VH
        }
    }

    override fun getItemCount(): Int {
        // The header adds one row: an empty list still gives a count of 1, and three items give 4,
        // with the items at positions 1 to 3.
        return mList.size + 1
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Every position reaches onBindVH with the raw adapter position, the header included, so
        // the subclass must handle position 0 itself.
        onBindVH(holder, position)
    }

    open fun isHeaderView(position: Int): Boolean {
        return position < 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEAD_TYPE else CONTENT_TYPE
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
            return mList
        }

    /**
     * 刷新全部数据
     *
     * @param data
     */
    fun refreshData(data: List<T>?) {
        mList.clear()
        // A null list leaves mList empty, so only the header remains.
        data?.let { mList.addAll(data) }
        notifyDataSetChanged()
    }

    /**
     * 追加一个数据
     */
    fun addDataRefesh(data: T) {
        mList.add(data)
        notifyItemInserted(mList.size)
    }

    /**
     * 加载的数据
     *
     * @param data
     */
    fun loadMoreData(data: List<T>?) {
        data?.let { mList.addAll(data) }
        notifyDataSetChanged()
    }

    /**
     * @param position
     * @return
     */
    fun get(position: Int): T? {
        // Indexes mList directly and returns null outside 0 until mList.size instead of throwing.
        return if (position < 0 || position >= mList.size) null else mList[position]
    }

    /**
     *
     * 马前卒常用方法
     */
    //1.view的加载 不能直接调用inflate
    fun inflateView(parent: ViewGroup, resId: Int): View {
        return LayoutInflater.from(context).inflate(resId, parent, false)
    }

    open class BaseRcViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HeadViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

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

    companion object {
        private const val HEAD_TYPE = 0
        private const val CONTENT_TYPE = 1
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
