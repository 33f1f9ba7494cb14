/*
 * Shows active users in a two-column grid with pull-to-refresh and load-more, paging through the
 * getActiveList request. initView_yq wires the SmartRefreshLayout listeners and the adapter.
 * onRefresh resets page to 1 and onLoadMore advances it, and both call getData, whose callback
 * replaces the list for page 1 and appends to it for later pages. The first onResume makes the
 * initial request, and an event bus post tagged updateIndexData starts a refresh. The page field
 * is state shared by all these paths.
 */
package com.calriro.knowshow.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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

/**
 * 活跃用户
 */
class ActiveFragment: BaseFragmentKt(), OnRefreshListener, OnLoadMoreListener {

  /**
   * The last requested page. A value of 1 means the list is replaced rather than extended.
   */
  var page = 1
  /**
   * Null until initView_yq creates it, which is why the response handler uses safe calls.
   */
  var mAdapter: BaseRcAdapter<Userbean, BaseRcViewHolder>? = null

  override fun initView_yq() {
      EventBus.getDefault().register(this)
      val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
      refreshLayout.setEnableAutoLoadMore(true)
      refreshLayout.setRefreshFooter(FalsifyFooter(context))
      refreshLayout.setFooterHeight(50f)
      refreshLayout.setOnRefreshListener(this)
      refreshLayout.setOnLoadMoreListener(this)

      // This call comes after the FalsifyFooter line, so ClassicsFooter is the footer the layout
      // keeps.
      refreshLayout.setRefreshFooter(ClassicsFooter(activity))
      mAdapter = object : BaseRcAdapter<Userbean, BaseRcViewHolder>(activity as Context) {
          override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
              val bean = data[position]
              val itemView = holder.itemView
                // The age is written into tv_like, but the view is then hidden.
                itemView.findViewById<DrawableTextView>(R.id.tv_like)
                  .apply {
                    text = bean.age.toString()
                      gone()
                  }
              itemView.findViewById<OvalImageView>(R.id.iv_avatar).run {
                  loadPic(bean.portrait)
              }
              itemView.findViewById<TextView>(R.id.tv_name)
                  .apply {
                      text=bean.name
                  }
              itemView.findViewById<TextView>(R.id.tv_city)
                  .apply {
                      text=bean.address
                  }
                itemView.findViewById<ImageView>(R.id.iv_rcm)
                  .apply {
                      visibility = View.GONE
                  }
                itemView.findViewById<ImageView>(R.id.iv_isvip)
                  .apply {
                      // The VIP badge shows only while TimeUtils.isExpired reports the ispay
                      // period as not expired. The privilege badge below follows the same rule
                      // with its own fields.
                      visibility =if(TimeUtils.isExpired(bean.ispayEfftime,bean.ispay)) View.GONE else View.VISIBLE
                  }
                itemView.findViewById<ImageView>(R.id.iv_isprivilege)
                  .apply {
                      visibility =if(TimeUtils.isExpired(bean.isprivilegeEfftime,bean.isprivilege)) View.GONE else View.VISIBLE
                  }
              itemView.findViewById<ImageView>(R.id.isAuthentication)
                  .apply {
                      // The verified badge shows only when certifyname equals 1. Any other value
                      // hides it.
                      visibility = if(bean.certifyname==1) View.VISIBLE else View.GONE
                  }

              itemView.setOnClickListener {
                  val bundle = Bundle()
                  // PersonaldetailsActivity receives the user id as a string under the key id.
                  bundle.putString("id",bean.id.toString())
                  mystartActivity(PersonaldetailsActivity::class.java,bundle)
              }
          }

          override fun getViewLayout(viewType: Int): Int {
              return R.layout.item_home_rec
          }
      }
      val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
      recyclerView.adapter = mAdapter
      val gridLayoutManager =
              GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
      recyclerView.layoutManager = gridLayoutManager
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
      // Restarting at page 1 makes the response replace the list.
      page = 1
      getData(page)
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
      // The page is incremented before the request. For example, after page 1 is shown, reaching
      // the bottom asks for page 2.
      page++
      log("getData","error_1")
      getData(page)
  }

  /**
   * The parameter shadows the page field. The response handler therefore decides between replace
   * and append from the value passed in, not from the field at response time.
   */
  fun getData(page: Int) {
      val map = HashMap<String,String>()
      map.put("page", page.toString())
      map.put("id", Conten.getInstance().userId)
      map.put("usertoken", Conten.getInstance().userToken)
      // The sex filter is sent only when screenSex is not "0". Otherwise the key is left out.
      if (Conten.getInstance().screenSex != "0") {
          map.put("sex", Conten.getInstance().screenSex)
      }
      val json = JsonDataUtils.toJson("getActiveList", map)
      // Both callbacks stop the refresh and load-more indicators, whichever one was running.
      HttpUtils.getInstance().post(json, "getActiveList", object : MyCallback<BaseData>(ResponseBean::class.java) {
          override fun onError(call: Call, e: Exception) {
              // A failed load-more steps the counter back, so the next one asks for this page
              // again. A reply that comes after the view is gone is dropped.
              if (page > 1) this@ActiveFragment.page = page - 1
              view ?: return
              val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
              refreshLayout.finishRefresh()
              refreshLayout.finishLoadMore()
              log("getData","error_1")
          }

          override fun onResponse(response: BaseData?) {
              view ?: return
              val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
              refreshLayout.finishRefresh()
              refreshLayout.finishLoadMore()
              response?.run {
                  response.response?.run {
                      info?.run {
                          // Only code 100000 updates the list. A null response, body or info, or
                          // any other code, leaves the list unchanged.
                          if (code == 100000) {
                              // content is serialized back to JSON and parsed again as a list of
                              // Userbean. getParameterized supplies the element type that erasure
                              // would otherwise drop.
                              val json = Gson().toJson(response.response.content)
                              val type = TypeToken.getParameterized(
                                      MutableList::class.java,
                                      Userbean::class.java
                              ).type
                              val data: MutableList<Userbean> = Gson().fromJson(json, type)
                              log("getData","list--"+data.size)
                              // Page 1 replaces the adapter's items. Later pages are handed to
                              // loadMoreData.
                              if (page == 1) {
                                  mAdapter?.refreshData(data)
                              } else {
                                  mAdapter?.loadMoreData(data)
                              }
                          }
                      }
                  }

              }

          }


      })
  }

    override fun requestData() {}

    override fun operate() {}

    override fun setLayout(): Int {
        return R.layout.fragment_loaddata
    }

    /**
     * autoRefresh starts the refresh animation and calls onRefresh, so the list reloads from page
     * 1.
     */
    @Subscriber(tag = "updateIndexData")
  fun updateIndexData(updateIndexData: String?) {
      requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
  }

    /**
     * Guards the first load so that later resumes do not fetch again.
     */
    var isInit = false
    override fun onResume() {
        super.onResume()
        log("11111111N", "onResume()")
        if (!isInit) {
            isInit = true
            // page is still 1 here unless a refresh or load-more has already run.
            getData(page)
        }
    }

    override fun onMyClick_yq(v: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
