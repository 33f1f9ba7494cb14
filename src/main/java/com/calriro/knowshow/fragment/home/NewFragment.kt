/*
 * Shows a paged list of users from the "getNewList" request inside a pull-to-refresh list, where
 * tapping a row opens that user's details screen. initView_yq wires the refresh layout and the
 * adapter, and the first onResume loads the current page once. After that, pull-to-refresh resets
 * the shared page counter to 1 and load-more increments it, and both go through getData. getData
 * posts the request and, on success, either replaces the adapter's rows (page 1) or appends them.
 * An "updateIndexData" event on the event bus triggers an automatic refresh, which reloads from
 * page 1.
 */
package com.calriro.knowshow.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.entity.BaseData
import com.calriro.knowshow.entity.ResponseBean
import com.calriro.knowshow.entity.Userbean
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.utils.TimeUtils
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
import com.video.baselibrary.ext.loadPic
import okhttp3.Call
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class NewFragment :BaseFragmentKt(),OnRefreshListener, OnLoadMoreListener {
    /**
     * Stays null until initView_yq runs, so getData responses use safe calls on it.
     */
    var mAdapter: BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>?=null
    override fun initView_yq() {
        // Registration is needed before the updateIndexData subscriber below can receive events.
        EventBus.getDefault().register(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableAutoLoadMore(true);//是否开启自动加载功能
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(FalsifyFooter(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(50f)
        // These listeners route pull-down to onRefresh and pull-up to onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this);
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this);
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(ClassicsFooter(activity));
        mAdapter=object :BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>(activity as Context) {
            override fun getViewLayout(viewType: Int): Int {
                return R.layout.item_home_new
            }

            override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
                // The row data comes from the adapter's own list, which refreshData and
                // loadMoreData in getData fill.
                val bean = data[position]
                holder.itemView.findViewById<TextView>(R.id.tv_name).text=bean.name
                log("小明--","name==${bean.name}--sex==${bean.sex}")
                // The selected state is true only for sex 2, so the view can show a different look
                // for that value.
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_agesex).isSelected=bean.sex==2
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_agesex).text=bean.age.toString()
                holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).loadPic(bean.portrait)

                // The status is hidden both when it is null and when it is the literal text
                // "null", so a serialized null never shows as text.
                if (bean.status!=null&&bean.status!="null"){
                    holder.itemView.findViewById<TextView>(R.id.tv_status).visibility=View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_status).text=bean.status.toString()
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tv_status).visibility=View.GONE
                }
                //用户类型
                holder.itemView.findViewById<ImageView>(R.id.iv_isvip).visibility = if (TimeUtils.isExpired(bean.ispayEfftime, bean.ispay)) View.GONE else View.VISIBLE
                // As with the VIP icon above, the privilege icon shows only while
                // TimeUtils.isExpired returns false for its time and flag.
                holder.itemView.findViewById<ImageView>(R.id.iv_isprivilege).visibility = if (TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege)) View.GONE else View.VISIBLE
                // The verified badge shows only when certifyname is exactly 1; any other value
                // hides it.
                if (bean.certifyname==1){
                    holder.itemView.findViewById<ImageView>(R.id.isAuthentication).visibility=View.VISIBLE
                }else holder.itemView.findViewById<ImageView>(R.id.isAuthentication).visibility=View.GONE
                // The user id is passed as a string under the key "id" to the details screen.
                holder.itemView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("id", bean.id.toString())
                    mystartActivity(PersonaldetailsActivity::class.java,bundle)
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
    }

    override fun setLayout(): Int {
        return R.layout.fragment_loaddata
    }

    override fun requestData() {
    }

    override fun operate() {
    }

    override fun onMyClick_yq(v: View) {
    }

    /**
     * A pull-down always restarts at page 1, so getData replaces the list instead of appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        getData(page)
    }

    /**
     * The counter is raised before the request, so getData asks for the next page, for example 2
     * after the first load; a failed request lowers it again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        log("getData","error_1")
        getData(page)
    }
    var page=1
    /**
     * The parameter shadows the page property, so the page==1 check in onResponse uses the page
     * that was requested.
     */
    fun getData(page: Int) {
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        map["page"] = (page).toString()
        map["id"] = instance.userId
        map["usertoken"] = instance.userToken
        // The sex filter is sent only when the screening value is not "0"; with "0" the server
        // receives no sex key.
        if (instance.screenSex != "0") {
            map["sex"] = instance.screenSex
        }
        // The request body is built from the method name "getNewList" and the parameter map.
        val json = JsonDataUtils.toJson("getNewList", map)
        HttpUtils.getInstance().post(json, "getNewList", object :
            MyCallback<BaseData>(ResponseBean::class.java) {
            override fun onError(call: Call, e: java.lang.Exception) {
                // A failed load-more steps the counter back, so the next one asks for this page
                // again.
                if (page > 1) this@NewFragment.page = page - 1
                // Both finish calls run on every outcome, because the callback does not know
                // whether a refresh or a load-more started the request. A reply that comes after
                // the view is gone is dropped.
                view ?: return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                log("getData","error_1")

            }

            override fun onResponse(response: BaseData?) {
                view ?: return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                // Rows are applied only when the response and its info are present and the code is
                // 100000; otherwise the list stays unchanged.
                if (response?.response!=null&&response?.response!!.info!=null&& response?.response!!.info!!.code==100000){
                    // The content is written back to JSON and parsed again with a List<Userbean>
                    // type token, turning Gson's generic parsed form into typed beans.
                    val json=  Gson().toJson(response?.response!!.content)
                    val list = Gson().fromJson<MutableList<Userbean>>(
                        json,
                        TypeToken.getParameterized(MutableList::class.java, Userbean::class.java)
                            .type
                    )
                    log("getData","list--${list.size}")

                    // Page 1 replaces all rows, and any later page, such as 3, is appended after
                    // the existing ones.
                    if (page==1){
                        mAdapter?.refreshData(list)
                    }else mAdapter?.loadMoreData(list)
                }
            }
        })
    }
    /**
     * Makes the onResume load happen only on the first resume of this fragment instance.
     */
    var isInit=false
    /**
     * autoRefresh triggers the registered onRefresh, so this event reloads the list from page 1;
     * the string payload is not used.
     */
    @Subscriber(tag = "updateIndexData")
    fun updateIndexData(updateIndexData: String){
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        log("11111111N","onResume()")
        // Later resumes skip loading, which keeps the rows and the page position already reached.
        if (!isInit){
            isInit=true
            getData(page)
        }
    }

}
