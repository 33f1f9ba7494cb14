/*
 * Shows a refreshable, paged feed of posts and handles the actions on each post: like ("good"),
 * favourite, chat, delete and opening the detail screen. Pull-to-refresh, load-more and the first
 * onResume all call getData, which picks an endpoint from type and either replaces or extends the
 * adapter list. Each row's "more" button stores its post in operatBean before opening a dialog, so
 * chat, like and delete always act on the post chosen last. Rows opened in the detail screen are
 * remembered through skipPos, and onActivityResult writes the returned post back into that slot.
 */
package com.calriro.knowshow.fragment.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.Interface.Callkback
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.appmanager.MyApplication
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.dialog.DynameDeleteDialog
import com.calriro.knowshow.dialog.DynamicDialog
import com.calriro.knowshow.dialog.LookalikeDialog
import com.calriro.knowshow.entity.BaseData
import com.calriro.knowshow.entity.BaseDataString
import com.calriro.knowshow.entity.DynamicBean
import com.calriro.knowshow.entity.ResponseBean
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import com.calriro.knowshow.receiver.MyMessageBroadcastReceiver
import com.calriro.knowshow.ui.DynamicDtaiilsActivity
import com.calriro.knowshow.utils.AddessLocation
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.ISDEBUG
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.TimeUtils
import com.calriro.knowshow.utils.getPicList
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.utils.marking
import com.calriro.knowshow.utils.markingend
import com.calriro.knowshow.view.OvalImageView
import com.calriro.knowshow.view.shapeview.DrawableTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.footer.FalsifyFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.ext.loadPic
import io.rong.imlib.model.Conversation
import java.util.HashMap
import okhttp3.Call

open class DynamicBaseFragment : BaseFragmentKt(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Makes sure the automatic first load runs only once, on the first onResume, and not on every
     * later resume.
     */
    var isInit = false
    var mAdapter: BaseRcAdapter<DynamicBean, myHolder>? = null
    /**
     * Holds the post whose "more" menu was opened last. chat, like and delete read it, so they
     * must only run after a "more" click has set it, or the lateinit access throws.
     */
    lateinit var operatBean: DynamicBean
    /**
     * Adapter position of the row last opened in the detail screen; onActivityResult replaces the
     * item at this index.
     */
    var skipPos = 0
    /**
     * Next page to request. Refresh resets it to 1 and load-more increments it before the call.
     */
    var page = 1
    var type = 1
    override fun setLayout(): Int {
        return R.layout.fragment_loaddata
    }

    override fun operate() {

    }

    override fun requestData() {

    }

    /**
     * Wires the refresh layout to this fragment's onRefresh and onLoadMore, then builds the post
     * adapter and attaches it to a vertical list.
     */
    override fun initView_yq() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setEnableAutoLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setRefreshFooter(FalsifyFooter(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(50f)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(ClassicsFooter(activity))


        mAdapter = object : BaseRcAdapter<DynamicBean, myHolder>(activity as Context) {
            override fun getViewLayout(viewType: Int): Int {
                return R.layout.item_dynamic
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myHolder {
                return myHolder(inflateView(parent, getViewLayout(viewType)))
            }

            // Binds one post. Every listener here captures this row's bean and position, so a
            // click acts on the post shown when the row was last bound.
            override fun onBindVH(holder: myHolder, position: Int) {
                val bean = data[position]
                holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).loadHead(bean.portrait)
                holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).setOnClickListener {
                    mystartActivity(PersonaldetailsActivity::class.java, Bundle().also {
                        it.putString("id", bean.userid.toString())
                    })
                }
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.name
                holder.itemView.findViewById<TextView>(R.id.tv_text).text = bean.content
                // The sex icon is in its selected state only when sex is 2.
                holder.itemView.findViewById<ImageView>(R.id.iv_sex).isSelected = bean.sex == 2
                // With an address the label reads address·age岁, for example "A" and 25 give
                // "A·25岁". With a null or empty address it reads just "25岁".
                if (bean.address != null && !bean.address.equals("")) {
                    holder.itemView.findViewById<TextView>(R.id.tv_time).text = bean.address + "·" + bean.age + "岁"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_time).text = bean.age.toString() + "岁"
                }
                // TimeUtils.isExpired decides both badges: an expired or unset status hides the
                // icon, otherwise it shows.
                holder.itemView.findViewById<ImageView>(R.id.iv_isvip).visibility = if (TimeUtils.isExpired(bean.ispayEfftime, bean.ispay)) View.GONE else View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_isprivilege).visibility = if (TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege)) View.GONE else View.VISIBLE
                // 设置数量
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_good).text = bean.goodnum.toString()
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_good).isSelected = bean.isgood > 0//0 no 1 好了
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_comments).text = bean.cnum.toString()
                // 设置事件
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_good).setOnClickListener {
                    // Only an unselected counter sends a request, so a post already marked good in
                    // the list cannot be sent again from here.
                    if (!it.findViewById<DrawableTextView>(R.id.tv_good).isSelected) {
                        goodDynamic(bean)
                    }
                }
                holder.itemView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putSerializable("bean", bean)
                    // Records which row was opened, so the edited post returned to
                    // onActivityResult replaces the right item.
                    skipPos = position
                    mystartActivityForResult(DynamicDtaiilsActivity::class.java, bundle)
                }
                holder.itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener {
                    operatBean = bean
                    // On the one-user feed (type 5) the menu is the delete dialog. It gets delete
                    // as its callback, this row's position, and whether the post's author is the
                    // logged-in user. Every other feed gets the dialog offering like and chat.
                    if (type == 5) {
                        activity?.let { host ->
                            DynameDeleteDialog(host, ::delete, position, false, bean.userid.toString() == Conten.getInstance().userId, 0, bean.id.toString(), userId = bean.userid.toString()).show()
                        }
                    } else {
                        DynamicDialog(activity as Activity, ::like, ::chat, bean).show()
                    }
                }



                // Only posts with an image list refill the holder's picture adapter and set the
                // grid spans for that count; a post without one empties it.
                bean.imagelist?.let {
                    getPicList(it).also { picList ->
                        holder.picAdapter.refreshData(picList)
                        holder.setLayoutmanage(picList.size)
                    }
                } ?: holder.picAdapter.refreshData(null)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    /**
     * A refresh always asks for page 1, which getData treats as replacing the whole list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(1)
    }

    /**
     * Load-more advances the page first. After page 1 it requests page 2, and getData appends the
     * result.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        log("getData", "error_1")
        getData(page)
    }

    // type picks the feed: 1 newest, 4 nearby (sends location), 5 one user's posts
    fun getData(page: Int) {
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        map.put("userid", instance.userId)
        map.put("usertoken", instance.userToken)
        var url = ""
        if (type == 1) {
            url = "getPublishListNew"
        } else if (type == 4) {
            url = "getPublishList"
            val location = AddessLocation.beginLocation(MyApplication.getContext())
            map.put("lat", location.latitude.toString())
            map.put("lng", location.longitude.toString())
        } else if (type == 5) {
            url = "getPublishListByUser"
            val userId = arguments?.getString("userId")
            if (userId != null) {
                map.put("id", userId)
            }
            log("getData", "id" + "==" + userId)
        }

        val json = JsonDataUtils.toJson(url, map)
        HttpUtils.getInstance().post(json, url, object : MyCallback<BaseData>(ResponseBean::class.java) {

            override fun onError(call: Call, e: Exception) {
                // Both refresh and load-more indicators are stopped on error and on success alike,
                // so neither spinner stays stuck whichever started the call. A reply that comes
                // after the view is gone is dropped. A failed load-more steps the counter back, so
                // the next one asks for this page again.
                if (page > 1) this@DynamicBaseFragment.page = page - 1
                view ?: return
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                log("getData", "error_1")
            }

            override fun onResponse(response: BaseData?) {
                view ?: return
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                // Only a response whose info code is 100000 updates the list. Any other result
                // just ends the loading indicators and keeps the current items.
                if (response != null && response.response != null && response.response.info != null && response.response.info.code == 100000) {
                    // The content is turned back into JSON and parsed again with a runtime
                    // List<DynamicBean> type, because the callback delivers it untyped.
                    val json = Gson().toJson(response.response.content)
                    val listType = TypeToken.getParameterized(MutableList::class.java, DynamicBean::class.java).type
                    log("qiuqiu", json);
                    val list = Gson().fromJson<MutableList<DynamicBean>>(json, listType);
                    log("getData", "list--" + list.size)
                    // Uses the page argument, not the field. Page 1 replaces the adapter data and
                    // any later page appends to it.
                    if (page == 1) {
                        mAdapter?.refreshData(list)
                    } else {
                        mAdapter?.loadMoreData(list)
                    }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        log("11111111N", "onResume()")
        // Defers the first request until the fragment is first resumed, so arguments and type are
        // in place before getData reads them.
        if (!isInit) {
            isInit = true
            getData(page)
        }

    }

    override fun onMyClick_yq(v: View) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log("onActivityResult", "返回值"+requestCode+"--"+resultCode)
        // Only a successful result carrying extras is applied. The serialized "bean" replaces the
        // item at skipPos, and the whole list is rebound.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            log("onActivityResult","做刷新")
            data?.extras?.let {
                val bean = it.getSerializable("bean") as DynamicBean
                mAdapter?.mList?.set(skipPos, bean)
                mAdapter?.notifyDataSetChanged()
            }
        }

    }

    fun chat() {
        println("chat函数")
        // Opens a private conversation whose target id is the post author's id with the "zhixiu_"
        // prefix, titled with the author's name.
        MyMessageBroadcastReceiver.startMyConversation(activity, Conversation.ConversationType.PRIVATE, "zhixiu_" + operatBean.userid.toString() , operatBean.name, null)
    }

    /**
     * Sends likePublish for operatBean. On code 100000 it sets islike to 1 on that bean only and
     * does not rebind any row.
     */
    fun like() {
        println("like函数")
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        map.put("userid", instance.userId)
        map.put("usertoken", instance.userToken)
        map.put("publishid", operatBean.id.toString())
        val json = JsonDataUtils.toJson("likePublish", map)
        HttpUtils.getInstance().post(json, "likePublish", object : MyCallback<BaseDataString?>(BaseDataString::class.java) {

            override fun onError(call: Call, e: Exception) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "onError")
            }

            override fun onResponse(response: BaseDataString?) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "SC--" + response)
                if (response != null && response.response != null && response.response.info != null && response.response.info.code == 100000) {
                    operatBean.islike = 1
                }
            }

        })

    }

    /**
     * Sends "good" for the given post. On code 100000 it adds one to goodnum, sets isgood to 1 and
     * rebinds the list, so the row shows the new count and selected state.
     */
    fun goodDynamic(bean: DynamicBean) {
        println("goodDynamic")
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        map.put("userid", instance.userId)
        map.put("usertoken", instance.userToken)
        map.put("publishid", bean.id.toString())
        val json = JsonDataUtils.toJson("good", map)
        HttpUtils.getInstance().post(json, "good", object : MyCallback<BaseDataString?>(BaseDataString::class.java) {

            override fun onError(call: Call, e: Exception) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "onError")
            }

            override fun onResponse(response: BaseDataString?) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "SC--" + response)
                if (response != null && response.response != null && response.response.info != null && response.response.info.code == 100000) {
                    bean.goodnum = bean.goodnum + 1
                    bean.isgood = 1
                    view ?: return
                    view!!.findViewById<DrawableTextView>(R.id.tv_good).text = bean.goodnum.toString()
                    view!!.findViewById<DrawableTextView>(R.id.tv_good).isSelected = bean.isgood > 0
                    mAdapter?.notifyDataSetChanged()
                }
            }

        })
    }

    /**
     * Sends delpublish with operatBean's id. On code 100000 it removes the item at the position
     * the delete dialog passed back and rebinds the list.
     */
    fun delete(position: Int) {
        log("delete", "第几个=" + position)
        println("delete函数")
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        map.put("userid", instance.userId)
        map.put("usertoken", instance.userToken)
        map.put("id", operatBean.id.toString())
        val json = JsonDataUtils.toJson("delpublish", map)
        HttpUtils.getInstance().post(json, "delpublish", object : MyCallback<BaseDataString?>(BaseDataString::class.java) {
            override fun onError(call: Call, e: Exception) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "onError")
            }

            override fun onResponse(response: BaseDataString?) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "SC--" + response)
                if (response != null && response.response != null && response.response.info != null && response.response.info.code == 100000) {
                    mAdapter?.also {
                        it.mList.removeAt(position)
                        it.notifyDataSetChanged()
                    }

                }
            }

        })

    }

    /**
     * Each row holder owns its own picture adapter and six-span grid manager, built once and
     * reused whenever the holder is bound to another post.
     */
    inner class myHolder(itemView: View) : BaseRcAdapter.BaseRcViewHolder(itemView) {
        var gridLayoutManager: GridLayoutManager
        var picAdapter: BaseRcAdapter<String, BaseRcAdapter.BaseRcViewHolder>

        init {
            // The picture adapter shows at most nine images, however many the list holds.
            picAdapter = object : BaseRcAdapter<String, BaseRcAdapter.BaseRcViewHolder>(activity as Context) {
                override fun getViewLayout(viewType: Int): Int {
                    return R.layout.item_dynamic_pic
                }

                override fun getItemCount(): Int {
                    if (mList.size >= 9) return 9
                    return super.getItemCount()
                }

                override fun onBindVH(holder: BaseRcAdapter.BaseRcViewHolder, position: Int) {
                    holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).loadPic(data[position])
                    holder.itemView.setOnClickListener {
                        // Tapping a picture opens the preview dialog with the full list and the
                        // tapped index. Its callback does nothing.
                        activity?.let { host ->
                            LookalikeDialog(host, R.style.testDialog, object : Callkback {
                                override fun get(value: Boolean) {

                                }

                            }, data, position).show()
                        }
                    }
                }
            }
            // Six spans let one, two or three pictures divide a row evenly.
            gridLayoutManager = GridLayoutManager(activity, 6, RecyclerView.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.rc_pic).adapter = picAdapter
        }

        // one picture fills the row, two share it, more go three per row
        fun setLayoutmanage(size: Int) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (size) {
                        1 -> 6
                        2 -> 3
                        else -> 2
                    }
                }
            }
            itemView.findViewById<RecyclerView>(R.id.rc_pic).layoutManager = gridLayoutManager
        }
    }

}
