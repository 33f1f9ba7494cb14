/*
 * Shows nearby users in a two-column grid that supports pull-to-refresh and paging. getData posts
 * a "nearby" request with the device location, an optional sex filter, the user's id and token,
 * and a page number. On success it turns the response content into a Userbean list. Page 1
 * replaces the adapter's rows and later pages append to them. The page field is shared between
 * refresh and load-more, and an EventBus event tagged "updateIndexData" starts a fresh refresh.
 */
package com.calriro.knowshow.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.appmanager.MyApplication
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.entity.BaseData
import com.calriro.knowshow.entity.ResponseBean
import com.calriro.knowshow.entity.Userbean
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import com.calriro.knowshow.utils.AddessLocation
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.utils.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.footer.FalsifyFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadPic
import kotlinx.android.synthetic.main.fragment_loaddata.*
import kotlinx.android.synthetic.main.item_home_rec.view.*
import okhttp3.Call
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.util.HashMap

class NearFragment : BaseFragmentKt(), OnRefreshListener, OnLoadMoreListener {


    var mAdapter: BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>? = null

    override fun initView_yq() {
        // Registers the fragment so the @Subscriber method updateIndexData below receives events
        // posted with its tag.
        EventBus.getDefault().register(this)
        refresh_layout.setEnableAutoLoadMore(true)
        refresh_layout.setRefreshFooter(FalsifyFooter(context))
        refresh_layout.setFooterHeight(50.0f)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        recyclerView.apply {
            // This later footer call sets the footer in use, replacing the FalsifyFooter set a few
            // lines above.
            refresh_layout.setRefreshFooter(ClassicsFooter(activity))
            mAdapter = object :
                BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>(activity as Context) {

                override fun getViewLayout(viewType: Int): Int {
                    return R.layout.item_home_rec
                }

                override fun onBindVH(holder: BaseRcAdapter.BaseRcViewHolder, position: Int) {
                    var bean = data[position]
                    holder.itemView.apply {
                        tv_like.text = bean.age.toString()
                        // Age is written into tv_like, but the view is then hidden, so it never
                        // shows.
                        tv_like.gone()
                        iv_avatar.loadPic(bean.portrait)
                        tv_name.text = bean.name
                        tv_city.text = bean.address
                        iv_rcm.visibility = View.GONE
                        // The VIP and privilege badges show only while TimeUtils.isExpired returns
                        // false for that item's effective time and flag.
                        iv_isvip.visibility = if (TimeUtils.isExpired(bean.ispayEfftime, bean.ispay)) View.GONE else View.VISIBLE
                        iv_isprivilege.visibility = if (TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege)) View.GONE else View.VISIBLE
                        // Only certifyname == 1 shows the authentication badge; any other value
                        // hides it.
                        isAuthentication.visibility = if (bean.certifyname==1) View.VISIBLE else View.GONE
                        this.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                var bundle = Bundle()
                                // The detail screen receives the user id as a string under the key
                                // "id".
                                bundle.putString("id", bean.id.toString())
                                mystartActivity(PersonaldetailsActivity::class.java, bundle)
                            }
                        })
                    }
                }
            }
            adapter = mAdapter
            layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        }
        // The first load uses page, which is still 1 at this point.
        getData(page)
    }

    /**
     * Current page for load-more; onRefresh resets it and onLoadMore advances it, while getData
     * works from its own parameter.
     */
    var page = 1

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, so after the first page loads, the next scroll asks for
        // page 2.
        page++
        log("getData", "error_1")
        getData(page)
    }

    fun getData(page: Int) {
        var instance = Conten.getInstance()
        var map = HashMap<String, String>()
        // With no location fix, lng and lat are sent as empty strings rather than left out.
        var location = AddessLocation.beginLocation(MyApplication.getContext())
        if (location != null) {
            map["lng"] = location?.longitude.toString()
            map["lat"] = location?.latitude.toString()
        } else {
            map["lng"] = ""
            map["lat"] = ""
        }
        // When screenSex is "0" the sex key is omitted entirely, so no sex filter is sent.
        if (instance.screenSex != "0") {
            map["sex"] = instance.screenSex
        }
        map["id"] = instance.userId
        map["usertoken"] = instance.userToken
        map["page"] = page.toString()
        var json = JsonDataUtils.toJson("nearby", map)
        HttpUtils.getInstance().post(json, "nearby", object : MyCallback<BaseData>(ResponseBean::class.java) {
            override fun onError(call: Call, e: Exception) {
                // A failed load-more steps the counter back, so the next one asks for this page
                // again. A reply that comes after the view is gone is dropped.
                if (page > 1) this@NearFragment.page = page - 1
                view ?: return
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped whichever one is running.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                log("getData", "error_1")
            }

            override fun onResponse(response: BaseData?) {
                view ?: return
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                if (response != null) {
                    if (response?.response != null) {
                        // Only info code 100000 updates the list; any other code, or a null body,
                        // leaves the rows unchanged.
                        if (null != response?.response?.info && response?.response?.info?.code == 100000) {
                            // Content arrives untyped, so it is serialized back to JSON and parsed
                            // with a List<Userbean> type token.
                            var json = Gson().toJson(response?.response?.content)
                            val type = TypeToken.getParameterized(List::class.java, Userbean::class.java)
                                    .type
                            var list: List<Userbean> = Gson().fromJson(json, type)
                            log("getData", "list--" + list.size)
                            // This page is getData's parameter captured by the callback. A page-1
                            // response replaces the rows, while page 3 appends to them.
                            if (page == 1) {
                                mAdapter?.refreshData(list)
                            } else {
                                mAdapter?.loadMoreData(list)
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * The layout supplies the refresh_layout and recyclerView views that initView_yq configures.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_loaddata
    }

    override fun operate() {
    }

    override fun onMyClick_yq(v: View) {
    }


    @Subscriber(tag = "updateIndexData")
    fun updateIndexData(updateIndexData: String?) {
        // Starts the refresh animation, which calls onRefresh and reloads from page 1.
        refresh_layout.autoRefresh()
    }

    override fun requestData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
