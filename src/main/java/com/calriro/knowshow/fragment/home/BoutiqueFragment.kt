/*
 * Shows a two-column grid of user cards under a full-width banner header, loaded page by page from
 * the "getGoodsList" request. initView_yq wires the refresh layout, builds the adapter and grid,
 * then fetches the first page. Pull-to-refresh resets page to 1 and load-more increments it, and
 * both go through getData. getData stops both refresh indicators, converts the response content
 * into Userbean objects, and either replaces or appends the adapter data. An EventBus
 * "updateIndexData" event starts an automatic refresh that ends on the same path.
 */
package com.calriro.knowshow.fragment.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.MemberActivity
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseHeardAdapter
import com.calriro.knowshow.adapter.ImageAdapter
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.footer.FalsifyFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadPic
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_loaddata2.*
import kotlinx.android.synthetic.main.item_home_rec.view.*
import okhttp3.Call
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.lang.reflect.Type
import java.util.HashMap

class BoutiqueFragment : BaseFragmentKt(), OnLoadMoreListener,
        OnRefreshListener {
    /**
     * Stays null until initView_yq runs; the span lookup dereferences it with !!, so it must be
     * set before the grid lays out.
     */
    var mAdapter: BaseHeardAdapter<Userbean, RecyclerView.ViewHolder>? = null

    /**
     * Drawable resource ids handed to ImageAdapter as the banner's slides.
     */
    private var list: List<Any> = mutableListOf<Any>(R.mipmap.b4, R.mipmap.b2)
    /**
     * Next page to request; onRefresh resets it to 1 and onLoadMore advances it before calling
     * getData.
     */
    var page = 1
    override fun setLayout(): Int {
        return R.layout.fragment_loaddata2
    }

    override fun initView_yq() {
        // Registration lets updateIndexData receive tagged events.
        EventBus.getDefault().register(this)
        refresh_layout.setEnableAutoLoadMore(true)
        refresh_layout.setRefreshFooter(FalsifyFooter(context))
        refresh_layout.setFooterHeight(50f)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        // Set after the FalsifyFooter, so this ClassicsFooter is the footer in use.
        refresh_layout.setRefreshFooter(ClassicsFooter(activity));

        mAdapter = object : BaseHeardAdapter<Userbean, RecyclerView.ViewHolder>(activity!!) {
            override fun onBindVH(holder: RecyclerView.ViewHolder, position: Int) {
                // The header row only hosts the banner and returns early, so it never reads from
                // data.
                if (holder is HeadViewHolder) {
                    holder.itemView.findViewById<Banner<Any, ImageAdapter>>(R.id.banner).apply {
                        // Ties banner autoplay to the host activity's lifecycle, which must
                        // implement LifecycleOwner.
                        setAdapter(ImageAdapter(list)).addBannerLifecycleObserver(activity as LifecycleOwner)
                        setOnBannerListener(object : OnBannerListener<Any> {
                            override fun OnBannerClick(data: Any?, position: Int) {
                                // Passes the clicked slide's index as "type", e.g. tapping the
                                // second image sends 1.
                                startActivity(
                                        Intent(activity, MemberActivity::class.java)
                                                .putExtra("type", position)
                                )
                            }
                        })
                        start()
                    }

                    return
                }
                // Shifted by one because the header holds position 0, e.g. adapter position 3
                // binds data[2].
                val bean: Userbean = data!![position - 1]
                holder.itemView.apply {
                    // The age text is filled in but the view is hidden on the next line.
                    tv_like.text = bean.age.toString()
                    tv_like.gone()
                    iv_avatar.loadPic(bean.portrait)
                    tv_name.text = bean.name
                    tv_city.text = bean.address
                    iv_rcm.visibility = View.GONE
                    // The VIP badge shows only when TimeUtils.isExpired returns false for the
                    // payment expiry and flag; the privilege badge below follows the same rule.
                    iv_isvip.visibility = if (TimeUtils.isExpired(
                                    bean.ispayEfftime,
                                    bean.ispay
                            )
                    ) View.GONE else View.VISIBLE
                    iv_isprivilege.visibility =
                            if (TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege)) View.GONE else View.VISIBLE
                    // The verified badge appears only when certifyname is exactly 1.
                    isAuthentication.visibility =
                            if (bean.certifyname == 1) View.VISIBLE else View.GONE
                    setOnClickListener {
                        var bundle = Bundle()
                        // The user id travels as a string under "id" to the detail screen.
                        bundle.putString("id", bean.id.toString())
                        mystartActivity(PersonaldetailsActivity::class.java, bundle)
                    }
                }
            }

            override fun getViewLayout(viewType: Int): Int {
                return R.layout.item_home_rec;
            }
        }

        val layoutManage = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)



        // The header takes the full row, items take one column each
        layoutManage.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                Log.i("二分十四分手我", position.toString() + "")

                // For example, position 0 (header) spans 2 columns and position 5 spans 1.
                return if (mAdapter!!.isHeaderView(position)) {
                    layoutManage.spanCount
                } else 1
            }

        }

        recyclerView.run {
            adapter = mAdapter
            layoutManager = layoutManage
        }

        // The first load uses page, which is still 1 here.
        getData(page)
    }

    override fun operate() {

    }

    override fun onMyClick_yq(v: View) {

    }

    override fun requestData() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the counter makes the next load-more ask for page 2.
        page = 1
        getData(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, e.g. after the first page this sends 2.
        page++
        log("getData", "error_1")
        getData(page)
    }

    /**
     * Posts a "getproduct" request with type "5" and the user's credentials, then reads the
     * content on success into a local only.
     */
    fun getBanner() {
        var instance = Conten.getInstance()
        var params = HashMap<String, String>()
        params["userid"] = instance.getUserId();
        params["usertoken"] = instance.getUserToken();
        params["type"] = "5"
        val jsonData = JsonDataUtils.toJson("getproduct", params)
        HttpUtils.getInstance().post(jsonData, "getproduct", object :
                AllCallback<BannerEntry>(BannerEntry::class.java) {
            override fun onError(call: Call, e: Exception) {


            }

            override fun onResponse(response: BannerEntry?) {
                // A null response throws instead of being ignored.
                response ?: throw NullPointerException()
                // Same success code check that getData uses.
                if (response.response.info.code == 100000) {
                    var data = response.response.content

                }
            }

        })
    }

    fun getData(page: Int) {
        var instance = Conten.getInstance()
        var params = HashMap<String, String>()
        params["page"] = page.toString()
        params["id"] = instance.userId;
        params["usertoken"] = instance.getUserToken();
        // The sex filter is sent only when screenSex is not "0"; otherwise the server gets no sex
        // field.
        if (instance.screenSex != "0") {
            params["sex"] = instance.screenSex
        }
        val jsonData = JsonDataUtils.toJson("getGoodsList", params)
        HttpUtils.getInstance().post(jsonData, "getGoodsList", object :
                MyCallback<BaseData>(ResponseBean::class.java) {
            override fun onError(call: Call, e: Exception) {
                // A failed load-more steps the counter back, so the next one asks for this page
                // again. A reply that comes after the view is gone is dropped.
                if (page > 1) this@BoutiqueFragment.page = page - 1
                view ?: return
                // Both are finished because the call may have come from either a refresh or a
                // load-more.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                log("getData", "error_1")
            }

            override fun onResponse(response: BaseData?) {
                view ?: return
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                // Each level is null-checked, so a partial response is silently dropped.
                if (response != null && response.response != null && response.response.info != null)
                    if (response.response.info.code == 100000) {
                        // Serialising and reparsing turns the untyped content into a
                        // List<Userbean> through Gson's parameterized type.
                        var json = Gson().toJson(response.response.content)
                        var listType: Type =
                                TypeToken.getParameterized(List::class.java, Userbean::class.java).type
                        var list: List<Userbean> = Gson().fromJson(json, listType)
                        log("getData", "list--" + list.size)
                        // This is the parameter, not the field: page 1 replaces the list, and any
                        // other page appends to it.
                        if (page == 1) {
                            mAdapter?.refreshData(list)

                        } else {
                            mAdapter?.loadMoreData(list)
                        }
                    }

            }
        })
    }

    /**
     * The string payload is ignored; autoRefresh shows the header indicator and calls onRefresh,
     * which reloads page 1.
     */
    @Subscriber(tag = "updateIndexData")
    fun updateIndexData(updateIndexData: String) {
        refresh_layout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
