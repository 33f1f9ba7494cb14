/*
 * Shows a two-column grid of user cards, fetched page by page from the "vulgarAll" endpoint, with
 * pull-to-refresh and load-more handled by the refresh layout. initView_yq registers this fragment
 * as both listeners and builds the adapter. onRefresh resets the shared page counter and
 * onLoadMore advances it; both then call getData, whose callback replaces the adapter's data for
 * page 1 and appends it for any other page. The first onResume does the initial fetch, and an
 * "updateIndexData" bus event starts a refresh.
 */
package com.calriro.knowshow.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.adapter.BaseRcAdapter.BaseRcViewHolder
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.entity.BaseData
import com.calriro.knowshow.entity.ResponseBean
import com.calriro.knowshow.entity.Userbean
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
import kotlinx.android.synthetic.main.fragment_loaddata.*
import kotlinx.android.synthetic.main.item_home_rec.view.*
import okhttp3.Call
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class VipFragment : BaseFragmentKt() , OnRefreshListener , OnLoadMoreListener{

    /**
     * Stays null until initView_yq runs, so the network callback reaches it only through safe
     * calls.
     */
    var mAdapter: BaseRcAdapter<Userbean, BaseRcAdapter.BaseRcViewHolder>? =null
    override fun setLayout(): Int {
        return R.layout.fragment_loaddata
    }

    override fun initView_yq() {
        EventBus.getDefault().register(this)
        refresh_layout.setEnableAutoLoadMore(true)
        refresh_layout.setRefreshFooter(FalsifyFooter(context))
        refresh_layout.setFooterHeight(50f)

        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setRefreshFooter(ClassicsFooter(activity))

        //初始化adapter
        mAdapter= object : BaseRcAdapter<Userbean, BaseRcViewHolder>(activity as Context) {
            override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
                val bean = data[position]
                val itemView = holder.itemView
                itemView.tv_like.text = bean.age.toString()
                // The age is written into tv_like and the view is then hidden, so the text never
                // shows.
                itemView.tv_like.gone()
                itemView.iv_avatar.loadPic(bean.portrait)
                itemView.tv_name.text = bean.name
                itemView.tv_city.text = bean.address
                itemView.iv_rcm.visibility = View.GONE
                // Each badge shows only when TimeUtils.isExpired returns false for its end time
                // and flag.
                itemView.iv_isvip.visibility =
                    if (TimeUtils.isExpired(bean.ispayEfftime, bean.ispay)) View.GONE else View.VISIBLE
                itemView.iv_isprivilege.visibility =
                    if (TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege)) View.GONE else View.VISIBLE
                itemView.isAuthentication.visibility =
                    if (bean.certifyname == 1) View.VISIBLE else View.GONE
                // Opens the profile screen with the user's id passed as a string under the "id"
                // key.
                itemView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("id", "${bean.id}")
                    mystartActivity(PersonaldetailsActivity::class.java, bundle)
                }
            }

            override fun getViewLayout(viewType: Int): Int {
                return R.layout.item_home_rec
            }
        }

        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
    }
    /**
     * Page counter shared by refresh, load-more and the first fetch; it starts at 1.
     */
    var page = 1
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, so a load-more on page 2 asks getData for page 3; a failed
        // request lowers it again.
        page++
        log("getData","error_1")
        getData(page)
    }

    /**
     * The parameter shadows the page field, so the callback branches on the value passed in here,
     * not on whatever the field holds when the response arrives.
     */
    fun getData(page: Int) {
        val conten = Conten.getInstance()
        // Request body: page, user id and token, serialized with the "vulgarAll" action name.
        val map = HashMap<String, String>();
        map["page"] = "$page"
        map["id"] = Conten.getInstance().userId
        map["usertoken"] = conten.userToken
        val json = JsonDataUtils.toJson("vulgarAll", map);
        HttpUtils.getInstance().post(json, "vulgarAll", object : MyCallback<BaseData>(ResponseBean::class.java) {
                override fun onError(call: Call, e: Exception) {
                    // A failed load-more steps the counter back, so the next one asks for this
                    // page again.
                    if (page > 1) this@VipFragment.page = page - 1
                    // Both indicators are finished because this fragment cannot tell whether a
                    // refresh or a load-more started the call. A reply that comes after the view
                    // is gone is dropped.
                    view ?: return
                    refresh_layout.finishRefresh()
                    refresh_layout.finishLoadMore()
                    log("getData","error_1")
                }

                override fun onResponse(response: BaseData?) {
                    view ?: return
                    refresh_layout.finishRefresh()
                    refresh_layout.finishLoadMore()
                    response?.response?.also {
                        // Only code 100000 updates the list; any other code, or a missing response
                        // or info, leaves the grid unchanged.
                        it.info?.also { info ->
                            if (info.code == 100000) {
                                // content is re-serialized to JSON and parsed back with a
                                // parameterized List<Userbean> type, giving a typed list whatever
                                // form Gson first gave it.
                                val json = Gson().toJson(response.response.content)
                                val listType = TypeToken.getParameterized(List::class.java, Userbean::class.java).type
                                val list = Gson().fromJson<List<Userbean>>(json, listType)
                                log("getData","list--${list.size}")
                                // Page 1 replaces the adapter's data; for example, page 3 appends
                                // to what is already shown.
                                when(page){
                                    1->{
                                        mAdapter?.refreshData(list)
                                    }
                                    else->{
                                        mAdapter?.loadMoreData(list)
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * autoRefresh runs onRefresh, so this event reloads from page 1.
     */
    @Subscriber(tag = "updateIndexData")
    fun updateIndexData(updateIndexData: String?) {
        refresh_layout.autoRefresh()
    }
    override fun requestData() {

    }

    override fun operate() {
    }

    override fun onMyClick_yq(v: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    var isInit = false

    override fun onResume() {
        super.onResume()
        log("11111111N", "onResume()")
        // isInit limits onResume to one fetch, so returning to the fragment does not reload it.
        if (!isInit) {
            isInit = true
            getData(page)
        }
    }
}
