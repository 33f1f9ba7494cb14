/*
 * Shows a user's works as a horizontal strip of rounded cover images, and opens
 * OthersAlbumActivity when one is tapped. initView_yq builds the adapter and attaches it to
 * pictureRecycler with a horizontal LinearLayoutManager. setData later passes a list to that
 * adapter, so initView_yq must already have run on the current view. The other framework hooks are
 * left empty.
 */
package com.calriro.knowshow.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.OthersAlbumActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.adapter.BaseRcAdapter.BaseRcViewHolder
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.entity.PersonalEntity
import com.calriro.knowshow.utils.XCRoundRectImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PicFragment : BaseFragmentKt() {

    override fun onMyClick_yq(v: View) {}

    override fun operate() {}

    override fun setLayout(): Int {
        return R.layout.fragment_pic_layout
    }

    override fun initView_yq() {
        // Each item binds one UserworkslistBean, taken from the adapter's mList by position.
        val adapter = object : BaseRcAdapter<PersonalEntity.ResponseBean.ContentBean.UserworkslistBean, BaseRcViewHolder>(activity as Context) {
            override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
                val bean = mList.get(position)
                val coverImage = holder.itemView.findViewById<XCRoundRectImageView>(R.id.perImage)
                // The memory cache is skipped, so every bind reloads from the disk cache or the
                // network. The same drawable covers loading, a failed load and an empty URL.
                Glide.with(context)
                        .load(bean.cover).error(R.mipmap.b_picture_fila)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.b_picture_fila) //  资源加载的过程中，ImageView默认显示的图片，对应getDrawable()
                        .fallback(R.mipmap.b_picture_fila)    //url为空的时候,对应getDrawable()
                        .into(coverImage)
                // The bundle carries the work id, the tapped position as contentId, and userid
                // converted to a string.
                holder.itemView.setOnClickListener {
                    val bundle = Bundle()
                bundle.putInt("id", bean.id)
                    bundle.putInt("contentId",position)
                bundle.putString("userId",bean.userid.toString())
                    mystartActivity(OthersAlbumActivity::class.java,bundle)
                }
            }

            override fun getViewLayout(viewType: Int): Int {
                return R.layout.person_recycler_item_layout
            }
        }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.pictureRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.pictureRecycler).adapter = adapter
    }

    /**
     * Casts the attached adapter to hand the list to refreshData. This throws if no BaseRcAdapter
     * has been set on pictureRecycler yet.
     */
    fun setData(mutableList: MutableList<PersonalEntity.ResponseBean.ContentBean.UserworkslistBean>) {
        (requireView().findViewById<RecyclerView>(R.id.pictureRecycler)
                .adapter as BaseRcAdapter<PersonalEntity.ResponseBean.ContentBean.UserworkslistBean, *>).refreshData(mutableList)
    }

    override fun requestData() {}

}
