/*
 * Lists a user's paged coin records in a pull-to-refresh RecyclerView, in one of three modes
 * chosen by the intent's type extra: 1 for consumption, 2 for gifts sent and 3 for income. initUI
 * reads the mode, sets the title and attaches the refresh callbacks. initData then builds the
 * adapter over the records list and loads the first page. Modes 1 and 2 request getrecord and mode
 * 3 requests getIncomeApp, both with the same userid, usertoken and page fields. A reply replaces
 * the list when page is 1 and appends to it otherwise, so page must be set before each request.
 */
package com.calriro.knowshow.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.calriro.knowshow.R
import com.calriro.knowshow.adapter.BaseRecyclerAdapter
import com.calriro.knowshow.base.BaseActivity
import com.calriro.knowshow.entity.RecordsConsumptionEntity
import com.calriro.knowshow.http.AllCallback
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.GetGift
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.log
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.footer.FalsifyFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_records_consumption.*

import okhttp3.Call

/**
 *  Description     :消费记录
 */
class RecordsConsumptionActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    override fun setContentView() {
        setContentView(R.layout.activity_records_consumption)
    }

    override fun initUI() {
       // The mode defaults to 1 when the extra is absent; any value other than 1, 2 or 3 leaves
       // the title unset and is later loaded as income.
       type = intent.getIntExtra("type",1)
        showTitleBack()
        when(type){
            1->setTitleText("消费记录")
            2-> setTitleText("送礼记录")
            3->{ setTitleText("收益记录")}
        }

        rcSmartRefresh.setEnableAutoLoadMore(true)
        // The FalsifyFooter set here is replaced by the ClassicsFooter set after the listeners, so
        // the last call decides which footer is shown.
        rcSmartRefresh!!.setRefreshFooter(FalsifyFooter(this))
        rcSmartRefresh!!.setFooterHeight(50f)
        rcSmartRefresh.setOnRefreshListener(this)
        rcSmartRefresh.setOnLoadMoreListener(this)
        rcSmartRefresh!!.setRefreshFooter(ClassicsFooter(activity))
    }

    override fun initEvent() {

    }

    override fun startFunction() {

    }

    val records: MutableList<RecordsConsumptionEntity.ResponseEntity.ContentEntity> = ArrayList();
    var recordAdapter: BaseRecyclerAdapter<RecordsConsumptionEntity.ResponseEntity.ContentEntity>? = null;
    /**
     * Page number sent with each request; 1 makes the reply replace the list, and larger values
     * append to it.
     */
    var page = 1;
    var type=1;//1为消费记录，2为送礼记录，3为“收益记录”

    override fun initData() {
        recordAdapter = object : BaseRecyclerAdapter<RecordsConsumptionEntity.ResponseEntity.ContentEntity>(records) {
            override fun bindData(holder: BaseViewHolder?, position: Int) {
                val tvTitleName=holder?.getView(R.id.tv_TitleName) as TextView
                val tvrvNumber=holder?.getView(R.id.tv_rvNumber) as TextView
                val tvcreatTime=holder?.getView(R.id.tv_creatTime) as TextView
                val ivleft=holder?.getView(R.id.ivAvater) as ImageView
                val ll1=holder?.getView(R.id.ll1) as LinearLayout
                val record = datas[position]
                // In consumption mode the row's own type picks the label, icon and colour; codes
                // outside 0 to 3 leave those views as they were.
                if (type==1){
                    when(record.type){
                        0->{ivleft.setImageResource(R.mipmap.alipay)
                            tvrvNumber.setTextColor(Color.parseColor("#54E9D5"))
                            tvTitleName.text="充值"
                            tvrvNumber.text="-"+record.gold+ "晶币"  }
                        1->{ tvTitleName.text="解锁相册"
                            tvrvNumber.setTextColor(Color.parseColor("#333333"))
                            tvrvNumber.text="-"+record.gold+ "晶币"
                            ivleft.setImageResource(R.mipmap.buyking) }
                        2->{tvTitleName.text="买小喇叭"
                            tvrvNumber.setTextColor(Color.parseColor("#333333"))
                            tvrvNumber.text="-"+record.gold+ "晶币"
                            ivleft.setImageResource(R.mipmap.buyking) }
                        3->{tvTitleName.text="买大喇叭"
                            tvrvNumber.setTextColor(Color.parseColor("#333333"))
                            tvrvNumber.text="-"+record.gold+ "晶币"
                            ivleft.setImageResource(R.mipmap.buyking) }
                    }


//                        "0"	充值
//                        "1"	解锁相册
//                        "2"	买小喇叭
//                        "3"	买大喇叭
                }else if(type==2){
                    // In gift mode only rows with type 1 are shown as gifts; the ll1 container is
                    // hidden for the rest, while the creation time is still set.
                    if (record.type==1){
                        tvTitleName.text="相册"
                        ll1.visibility=View.VISIBLE
                        tvrvNumber.setTextColor(Color.parseColor("#54E9D5"))
                        tvrvNumber.text="-"+record.gold+ "晶币"
                        // The gold value is passed to GetGift to pick the icon, so one value
                        // drives both the amount text and the image.
                        ivleft.setImageResource(GetGift.getGift(record.gold).gift)
                    }else{
                        ll1.visibility=View.GONE
                    }

                }else if(type==3){
                    tvTitleName.text=record.name
                    // Income amounts are shown without a minus sign, unlike the other two modes.
                    tvrvNumber.text=record.gold.toString()+"晶币"
                    tvrvNumber.setTextColor(Color.parseColor("#54E9D5"))
                    ivleft.setImageResource(GetGift.getGift(record.gold).gift)
                }


                // Runs for every mode and row, including rows whose other views were left
                // unchanged above.
                tvcreatTime.text=record.creattime
            }

            override fun getLayoutId(): Int {
                return R.layout.item_recycler_recordsconsumption_layout
            }

        }
        rcRecycler.layoutManager = LinearLayoutManager(this)
        rcRecycler.adapter = recordAdapter

        // The first load uses page 1, and onRefresh and onLoadMore repeat the same mode split.
        if(type==1||type==2){
            getData()
        }else{
            getIncome()//收益记录
        }

    }
    val gif= GetGift()

    /**
     * Modes 1 and 2 send the identical getrecord request; they differ only in how bindData shows
     * each row.
     */
    private fun getData() {
        var instance = Conten.getInstance();
        var map = HashMap<String, String>()
        map.put("userid", instance.getUserId())
        map.put("usertoken", instance.getUserToken())
        map.put("page", page.toString())
        var toJson = JsonDataUtils.toJson("getrecord", map)
        HttpUtils.getInstance().post(
            toJson,"getrecord",
            object : AllCallback<RecordsConsumptionEntity>(RecordsConsumptionEntity::class.java) {
                override fun onResponse(entity: RecordsConsumptionEntity?) {
                    // Both the refresh and the load-more indicators are stopped on every reply,
                    // whichever gesture started the request.
                    rcSmartRefresh.finishRefresh()
                    rcSmartRefresh.finishLoadMore()
                    entity?.apply {
                        response?.apply {
                            info?.apply {
                                // Only code 100000 changes the list; any other code, or a null
                                // entity, response or info, leaves the rows untouched.
                                if (info.code == 100000) {
                            TAG.log("SC--" + entity.toString())

                                // Example: after onLoadMore raises page to 3, the third page's
                                // content is appended; after onRefresh sets it back to 1, the list
                                // is replaced.
                                if (page == 1) {
                                    //当前页面为1
                                    recordAdapter!!.refreshAll(entity.response.content)
                                } else {
                                    //当前不是第一页
                                    recordAdapter!!.addData(entity.response.content)
                                }
                            } else if (page > 1) {
                                page--
                            }
                        }
                    }
                    }
                }

                // A failed request stops the indicators and takes a load-more's page back; the
                // list keeps its rows.
                override fun onError(call: Call, e: Exception) {
                    rcSmartRefresh.finishRefresh()
                    rcSmartRefresh.finishLoadMore()
                    if (page > 1) page--
                }

            })
    }

    /**
     * Same request shape as getData, sent to the getIncomeApp action for the income mode.
     */
    private fun getIncome() {
        var instance = Conten.getInstance();
        var map = HashMap<String, String>()
        map.put("userid", instance.getUserId())
        map.put("usertoken", instance.getUserToken())
        map.put("page", page.toString())
        var toJson = JsonDataUtils.toJson("getIncomeApp", map)
        HttpUtils.getInstance().post(
            toJson,"getIncomeApp",
            object : AllCallback<RecordsConsumptionEntity>(RecordsConsumptionEntity::class.java) {
                override fun onResponse(entity: RecordsConsumptionEntity?) {
                    rcSmartRefresh.finishRefresh()
                    rcSmartRefresh.finishLoadMore()
                    entity?.apply {
                        response?.apply {
                            info?.apply {
                                if (info.code == 100000) {
                                    TAG.log("SC--" + entity.response.content.toString())

                                    if (page == 1) {
                                        //当前页面为1
                                        recordAdapter!!.refreshAll(entity.response.content)
                                    } else {
                                        //当前不是第一页
                                        recordAdapter!!.addData(entity.response.content)
                                    }
                                } else if (page > 1) {
                                    page--
                                }
                            }
                        }
                    }
                }

                override fun onError(call: Call, e: Exception) {
                    rcSmartRefresh.finishRefresh()
                    rcSmartRefresh.finishLoadMore()
                    if (page > 1) page--
                }

            })
    }

    /**
     * Resetting page to 1 makes the next reply replace the list instead of appending to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        if(type==1||type==2){
            getData()
        }else{
            getIncome()//收益记录
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter rises before the request, so the first load-more after the initial load asks
        // for page 2.
        page++
        if(type==1||type==2){
            getData()
        }else{
            getIncome()//收益记录
        }
    }
}
