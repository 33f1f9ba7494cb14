/*
 * Shows a two-column grid of users loaded page by page from the "hotpeople" request, inside a
 * SmartRefreshLayout that drives pull-to-refresh and load-more. initView_yq wires the layout's
 * listeners to this fragment and builds the adapter, then requests the banner and the first page.
 * onRefresh resets page to 1 and onLoadMore increments it, and both call getData. The getData
 * callback stops both indicators, then replaces the adapter's list for page 1 or appends to it for
 * later pages. An "updateIndexData" event calls autoRefresh, which leads into the same refresh
 * path.
 */
package com.calriro.knowshow.fragment.home

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.entity.BannerEntry
import com.calriro.knowshow.entity.BaseData
import com.calriro.knowshow.entity.ResponseBean
import com.calriro.knowshow.entity.Userbean
import com.calriro.knowshow.http.AllCallback
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.TimeUtils
import com.calriro.knowshow.utils.log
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
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadPic
import okhttp3.Call
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class HotFragment : BaseFragmentKt(), OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page counter shared by onRefresh, onLoadMore and the initial load; getData
     * receives it as a parameter.
     */
    var page = 1

    override fun initView_yq() {
        // Registration lets updateIndexData receive events posted under its tag.
        EventBus.getDefault().register(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableAutoLoadMore(true)//开启自动加载功能（非必须）
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(FalsifyFooter(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(50f)
        // Because this fragment is the listener, pulling down runs onRefresh and reaching the end
        // runs onLoadMore.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(ClassicsFooter(activity))
        // The adapter binds each Userbean to one item_home_rec cell, and is assigned here before
        // the RecyclerView below takes it.
        mAdapter = object : BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>(activity as Context) {
            override fun onBindVH(holder: BaseRcAdapter.BaseRcViewHolder, position: Int) {
                val bean = data[position]
                with(holder.itemView) {
                    findViewById<DrawableTextView>(R.id.tv_like).run {
                        text = bean.age.toString()
                    }
                    findViewById<DrawableTextView>(R.id.tv_like).gone()
                    findViewById<OvalImageView>(R.id.iv_avatar).loadPic(bean.portrait)
                    findViewById<TextView>(R.id.tv_name).text = bean.name
                    findViewById<TextView>(R.id.tv_city).text = bean.address

                    findViewById<ImageView>(R.id.iv_rcm).visibility = View.GONE//是否推荐

                    // The VIP badge is visible only while TimeUtils.isExpired returns false for
                    // the user's pay expiry time and pay flag; the privilege badge below follows
                    // the same rule with its own fields.
                    findViewById<ImageView>(R.id.iv_isvip).visibility = if (TimeUtils.isExpired(
                            bean.ispayEfftime,
                            bean.ispay
                        )
                    ) View.GONE else View.VISIBLE

                    findViewById<ImageView>(R.id.iv_isprivilege).visibility =
                        if (TimeUtils.isExpired(
                                bean.isprivilegeEfftime,
                                bean.isprivilege
                            )
                        ) View.GONE else View.VISIBLE

                    findViewById<ImageView>(R.id.isAuthentication).visibility =
                        if (bean.certifyname == 1) View.VISIBLE else View.GONE//0是没有认证 1是已经认证

                    // Tapping a cell opens PersonaldetailsActivity, passing the user's id as a
                    // string under the "id" key.
                    setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("id", bean.id.toString())
                        mystartActivity(PersonaldetailsActivity::class.java, bundle)
                    }
                }
            }

            override fun getViewLayout(viewType: Int) = R.layout.item_home_rec
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = mAdapter
            // A span count of 2 lays the cells out in two columns, scrolling vertically.
            layoutManager = GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false)


        }
        // The banner request is sent first, then the list request for the current page value,
        // which is 1 at this point.
        getBanner()
        getData(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the response replace the adapter's data rather than append to it.
        page = 1

        getData(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter advances before the request. After two load-more gestures page is 3, and
        // that response is appended to the list.
        page++

        log("getData", "error_1")

        getData(page)
    }

    /**
     * Builds a map of page, id, usertoken and an optional sex filter. JsonDataUtils wraps the map
     * under the "hotpeople" name, and HttpUtils posts it.
     */
    fun getData(page: Int) {
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        instance.userId.run {
            map["id"] = this
        }
        instance.getUserToken().run {
            map["usertoken"] = this
        }
        // When screenSex is "0", the sex key is left out of the request entirely.
        if (instance.screenSex != "0") map["sex"] = instance.screenSex
        val json = JsonDataUtils.toJson("hotpeople", map)
        HttpUtils.getInstance().post(json, "hotpeople", object : MyCallback<BaseData>(ResponseBean::class.java) {

            // Both finish calls are made whichever gesture started the request, so the active
            // indicator stops either way.
            override fun onError(call: Call, e: Exception) {
                // A failed load-more steps the counter back, so the next one asks for this page
                // again. A reply that comes after the view is gone is dropped.
                if (page > 1) this@HotFragment.page = page - 1
                view ?: return
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                log("getData", "error_1")
            }

            override fun onResponse(response: BaseData?) {
                view ?: return
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                // A null at any level, or a code other than 100000, leaves the adapter unchanged,
                // although the indicators have already stopped.
                if (response != null) {
                    if (response.response != null) {
                        if (response.response.info != null) {
                            if (response.response.info.code == 100000) {
                                // Round-tripping the content through Gson converts it into a typed
                                // List<Userbean>, built with TypeToken.getParameterized.
                                val json = Gson().toJson(response.response.content)
                                val result: List<Userbean> = Gson().fromJson(
                                    json,
                                    TypeToken.getParameterized(List::class.java, Userbean::class.java).getType()
                                )
                                log("getData", "list--" + result.size)
                                // This page is the parameter captured when the request was sent,
                                // not the field. A late page-1 response therefore still replaces
                                // the list.
                                if (page == 1) {
                                    mAdapter?.refreshData(result)
                                } else {
                                    mAdapter?.loadMoreData(result)
                                }
                            }
                        }
                    }
                }


            }

        })
    }

    /**
     * Posts "getproduct" with userid, usertoken and type "5". On code 100000 it only logs how many
     * content items came back.
     */
    fun getBanner() {
        val instance = Conten.getInstance()
        val map = HashMap<String, String>()
        instance.getUserId().run {
            map["userid"] = this
        }
        instance.getUserToken().run {
            map["usertoken"] = this
        }
        map["type"] = "5"
        val json = JsonDataUtils.toJson("getproduct", map)
        HttpUtils.getInstance().post(json, "getproduct", object : AllCallback<BannerEntry>(BannerEntry::class.java) {
            override fun onError(call: Call, e: Exception) {

            }

            override fun onResponse(response: BannerEntry?) {
                if (response!!.response.info.code == 100000) {
                    val content = response.getResponse().getContent()
                    Log.i("bannersize", "size==" + content.size)
                }
            }
        })
    }


    /**
     * The string payload is ignored. autoRefresh shows the header and fires onRefresh, so the list
     * reloads from page 1.
     */
    @Subscriber(tag = "updateIndexData")
    fun updateIndexData(updateIndexData: String?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Assigned in initView_yq. The ?. calls in getData skip the update while the adapter is still
     * null.
     */
    var mAdapter: BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>? = null

    /**
     * The layout must contain the refresh_layout and recyclerView ids that initView_yq and getData
     * look up.
     */
    override fun setLayout() = R.layout.fragment_hot

    /**
     * List loading is started from initView_yq instead of this hook, so it has no work.
     */
    override fun requestData() {

    }

    override fun operate() {
    }

    override fun onMyClick_yq(view: View) {
    }

}
