/*
 * Shows a feed of posts in a vertical list and sends the user's actions on them to the server.
 * initView_yq builds the adapter, and the first onResume calls getData, which posts a request
 * whose endpoint and extra parameters depend on type. The reply is turned into DynamicBean items
 * that either replace or extend the adapter's list. Row clicks open a profile, the post details,
 * or a dialog that calls back into like, chat or delete. Those three read operatBean, which the
 * row's more button sets first. Results from the details screen are written back into the list at
 * skipPos.
 */
package com.calriro.knowshow.fragment.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.knowshow.Interface.Callkback
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.adapter.BaseRcAdapter.BaseRcViewHolder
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
import com.calriro.knowshow.utils.getPicList
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.DisplayUtils
import com.calriro.knowshow.utils.ISDEBUG
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.TimeUtils
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.utils.marking
import com.calriro.knowshow.utils.markingend
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.ext.loadPic
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_loaddata_norefrsh.view.*
import kotlinx.android.synthetic.main.item_dynamic.view.*
import okhttp3.Call

/**
 * Each row holds a nested picture grid built by the inner myHolder, and every server call here
 * goes through JsonDataUtils and HttpUtils with the current user's id and token from Conten.
 */
class MyDynamicFragment2 : BaseFragmentKt() {


    override fun setLayout(): Int = R.layout.fragment_loaddata_norefrsh

    /**
     * The list adapter is created in initView_yq, so it is null before that, and every later use
     * reaches it through a safe call.
     */
    var mAdapter: BaseRcAdapter<DynamicBean, myHolder>? = null

    /**
     * Holds the adapter position of the row last opened for details, so onActivityResult knows
     * which entry to replace.
     */
    var skipPos = 0
    override fun initView_yq() {
        // Every row uses the same layout, so the viewType passed in is ignored when choosing the
        // layout.
        mAdapter = object : BaseRcAdapter<DynamicBean, myHolder>(activity as Context) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myHolder {
                return myHolder(inflateView(parent, getViewLayout(viewType)))
            }

            override fun getViewLayout(viewType: Int): Int {
                return R.layout.item_dynamic
            }

            // Each bind reassigns every listener and text, because recycled holders still carry
            // the values and closures of the previous bean.
            override fun onBindVH(holder: myHolder, position: Int) {
                val bean = data[position]
                val itemView = holder.itemView
                itemView.iv_avatar.loadHead(bean.portrait)

                itemView.iv_avatar.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("id", bean.userid.toString())
                    mystartActivity(PersonaldetailsActivity::class.java, bundle)
                }
                itemView.tv_name.text = bean.name
                itemView.tv_text.text = bean.content
                // A sex value of 2 selects the icon's alternate state, and any other value shows
                // the default one.
                itemView.iv_sex.isSelected = bean.sex == 2
                itemView.tv_time.text = TimeUtils.getDataStr(bean.creattime)
                // The VIP and privilege badges each show only while TimeUtils reports that their
                // effective time and flag are not expired.
                itemView.iv_isvip.visibility =
                    if (TimeUtils.isExpired(bean.ispayEfftime, bean.ispay)) View.GONE else View.VISIBLE
                itemView.iv_isprivilege.visibility =
                    if (!TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege)) View.VISIBLE else View.GONE
                itemView.tv_good.text = bean.goodnum.toString()
                itemView.tv_good.isSelected = bean.isgood > 0
                itemView.tv_comments.text = bean.cnum.toString()
                // A like is sent only while the counter is unselected, so tapping a post that is
                // already liked does nothing.
                itemView.tv_good.setOnClickListener {
                    if (!(it.tv_good.isSelected)) goodDynamic(bean)
                }
                // The whole bean is passed to the details screen as a Serializable, and the row's
                // current position is recorded first so the returned bean can replace it.
                itemView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putSerializable("bean", bean)
                    skipPos = holder.adapterPosition
                    mystartActivityForResult(DynamicDtaiilsActivity::class.java, bundle)

                }

                // operatBean must be set before either dialog opens, because the like, chat and
                // delete callbacks read it and not the row's bean. When type is 5 the delete
                // dialog is used, and isMine compares the post's author with the logged-in user
                // id.
                itemView.iv_more.setOnClickListener {
                    operatBean = bean
                    if (type == 5) {
                        DynameDeleteDialog(
                            activity ?: return@setOnClickListener,
                            ::delete,
                            holder.adapterPosition,
                            isMyDynamic = bean.userid.toString() == Conten.getInstance().userId,
                            publishid = bean.id.toString(),
                            userId = bean.userid.toString()
                        ).show()
                    } else {
                        DynamicDialog(activity as Activity, ::like, ::chat, bean).show()
                    }
                }
                // The picture grid is refilled when imagelist is non-null, and emptied when it is
                // null; setLayoutmanage receives the picture count so it can set the span sizes.
                bean.imagelist?.apply {
                    val picList = getPicList(this@apply)
                    holder.picAdapter.refreshData(picList)
                    holder.setLayoutmanage(picList.size)
                } ?: holder.picAdapter.refreshData(null)

            }

        }
        requireView().recyclerView.adapter = mAdapter
        requireView().recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // This listener stays registered, so it logs the list height in dp after every layout
        // pass, not only the first.
        requireView().recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                log(
                    "recyclerView.viewTreeObserver",
                    DisplayUtils.px2dip(context!!, requireView().recyclerView.height * 1f)
                )
            }

        })
    }

    override fun requestData() {

    }


    /**
     * Keeps the first page from loading on every resume, since it is loaded only on the first one.
     */
    var isInit = false
    override fun onResume() {
        super.onResume()
        log("11111111N", "onResume()")
        if (!isInit) {
            isInit = true
            getData(page)
        }


    }

    var page = 1
    /**
     * Chooses the feed endpoint in getData: 1 is the plain feed, 4 the feed with location, and 5
     * the posts of one user. It also decides which dialog the more button opens.
     */
    var type = 1
    /**
     * The page parameter shadows the field of the same name. A value of 1 replaces the adapter's
     * list and any other value appends to it.
     */
    fun getData(page: Int) {
        val conten = Conten.getInstance()
        val parmsMap: MutableMap<String, String> = HashMap()
        parmsMap["page"] = page.toString()
        parmsMap["userid"] = conten.userId
        parmsMap["usertoken"] = conten.userToken
        var url = ""
        if (type == 1) {
            url = "getPublishListNew"
        } else if (type == 4) {
            url = "getPublishList"
            // The location feed sends the latitude and longitude from AddessLocation as strings.
            val location = AddessLocation.beginLocation(MyApplication.getContext())
            parmsMap["lat"] = location.latitude.toString()
            parmsMap["lng"] = location.longitude.toString() //添加经纬度
        } else if (type == 5) {
            // The user id comes from the fragment arguments, and the id parameter is left out when
            // no such argument is present.
            val id = arguments?.getString("userId")
            id?.apply {
                parmsMap["id"] = this
            }
            log("getData", "id==$id")
            url = "getPublishListByUser"
        }

        // The endpoint name is passed both to the JSON builder and to the post call.
        val json = JsonDataUtils.toJson(url, parmsMap)
        // A failed request is only logged, so the list keeps whatever it showed before.
        HttpUtils.getInstance().post(json, url, object : MyCallback<BaseData>(ResponseBean::class.java) {
            override fun onError(call: Call, e: java.lang.Exception) {


                log("getData", "error_1")
            }


            override fun onResponse(response: BaseData?) {
                response?.apply {
                    this.response?.let {
                        // Only a reply whose info code equals 100000 updates the list, and any
                        // other code is ignored without notice.
                        if (it.info != null && it.info.code == 100000) {
                            // The generic content is serialized back to JSON and then parsed with
                            // a parameterized List type, so Gson builds DynamicBean objects and
                            // not untyped maps.
                            val json = Gson().toJson(response.response.content)

                            val listType = TypeToken.getParameterized(List::class.java, DynamicBean::class.java).type
                            log("qiuqiu", json)
                            val list: List<DynamicBean> = Gson().fromJson(json, listType)


                            log("getData", "list--" + list.size)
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
     * Replaces the row that opened the details screen with the bean that screen sends back, so
     * changes made there appear in the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {//跳转返回值
        super.onActivityResult(requestCode, resultCode, data)
        log("onActivityResult", "返回值${requestCode}--${resultCode}")
        // The list is changed only when the request code is REQUESTCODE and the result is
        // RESULT_OK, and a null intent or null extras leaves it as it was.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {

            log("onActivityResult", "做刷新")
            val extras = data?.extras
            extras?.apply {

                val bean = this.getSerializable("bean") as DynamicBean
                mAdapter?.mList?.set(skipPos, bean)
                mAdapter?.notifyDataSetChanged()

            }

        }

    }

    /**
     * Invoked by DynamicDialog. It opens a private conversation whose target id is the author's
     * user id with the prefix "zhixiu_", titled with the author's name.
     */
    fun chat() {
        println("chat函数")
        MyMessageBroadcastReceiver.startMyConversation(
            activity,
            Conversation.ConversationType.PRIVATE,
            "zhixiu_${operatBean.userid.toString()}",
            operatBean.name,
            null
        )


    }

    /**
     * Invoked by DynamicDialog for operatBean. On a 100000 reply it sets islike to 1 on that bean
     * only and does not refresh any view.
     */
    fun like() {
        println("like函数")
        val conten = Conten.getInstance()
        val parmsMap: MutableMap<String, String> = HashMap()
        parmsMap["userid"] = conten.userId
        parmsMap["usertoken"] = conten.userToken
        parmsMap["publishid"] = operatBean.id.toString()

        val url = "likePublish"
        val json = JsonDataUtils.toJson(url, parmsMap)
        HttpUtils.getInstance().post(json, url, object : MyCallback<BaseDataString>(BaseDataString::class.java) {
            override fun onError(call: Call, e: java.lang.Exception) {
                val tag = this@MyDynamicFragment2.TAG
                if (ISDEBUG) {
                    Log.i(marking + tag + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                val tag = this@MyDynamicFragment2.TAG
                val msg = "SC--$response"
                if (ISDEBUG) {
                    Log.i(marking + tag + markingend, msg)
                }
                response?.apply {
                    this.response?.let {
                        if (it.info != null && it.info.code == 100000) {
                            operatBean.islike = 1


                        }
                    }
                }
            }

        })
    }

    /**
     * Takes the row's bean directly and not operatBean, because it is called from the row's like
     * counter and not from a dialog.
     */
    fun goodDynamic(bean: DynamicBean) {
        println("goodDynamic")

        val conten = Conten.getInstance()
        val parmsMap: MutableMap<String, String> = HashMap()
        parmsMap["userid"] = conten.userId
        parmsMap["usertoken"] = conten.userToken
        parmsMap["publishid"] = bean.id.toString()

        val url = "good"
        val json = JsonDataUtils.toJson(url, parmsMap)
        HttpUtils.getInstance().post(json, url, object : MyCallback<BaseDataString>(BaseDataString::class.java) {
            override fun onError(call: Call, e: java.lang.Exception) {
                val tag = this@MyDynamicFragment2.TAG
                if (ISDEBUG) {
                    Log.i(marking + tag + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                val tag = this@MyDynamicFragment2.TAG
                val msg = "SC--$response"
                if (ISDEBUG) {
                    Log.i(marking + tag + markingend, msg)
                }
                response?.apply {
                    this.response?.let {
                        if (it.info != null && it.info.code == 100000) {
                            // On success the bean's count and flag change in place, and
                            // notifyDataSetChanged redraws the rows from the updated bean.
                            bean.goodnum++
                            bean.isgood = 1
                            view ?: return
                            requireView().tv_good.text = bean.goodnum.toString()
                            requireView().tv_good.isSelected = bean.isgood > 0
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

        })

    }

    override fun operate() {
    }

    /**
     * Each holder owns its own picture adapter and grid manager, and both are reused for every
     * bean bound to it.
     */
    inner class myHolder(itemView: View) : BaseRcViewHolder(itemView) {
        var picAdapter: BaseRcAdapter<String, BaseRcViewHolder>
        var gridLayoutManager: GridLayoutManager

        init {
            // Tapping a picture opens LookalikeDialog with the full picture list and the tapped
            // index, and its callback does nothing.
            picAdapter = object : BaseRcAdapter<String, BaseRcViewHolder>(activity as Context) {
                override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
                    val itemView = holder.itemView
                    itemView.iv_avatar.loadPic(data[position])
                    holder.itemView.setOnClickListener {
                        LookalikeDialog(
                            activity ?: return@setOnClickListener,
                            R.style.testDialog,
                            object : Callkback {
                                override fun get(back: Boolean) {


                                }

                            },
                            data,
                            position
                        ).show()
                    }
                }

                override fun getItemCount(): Int {
                    // At most nine pictures are shown. With 12 entries, getItemCount returns 9 and
                    // the rest are never bound.
                    if (mList.size >= 9) {
                        return 9
                    } else {
                        return super.getItemCount()
                    }
                }

                override fun getViewLayout(viewType: Int): Int {
                    return R.layout.item_dynamic_pic
                }
            }
            // The grid manager is built here but attached to rc_pic only in setLayoutmanage, so
            // pictures need setLayoutmanage to run before they can be laid out.
            gridLayoutManager = GridLayoutManager(activity, 6, RecyclerView.VERTICAL, false)


            itemView.rc_pic.adapter = picAdapter
        }

        fun setLayoutmanage(size: Int) {
            // 6-column grid: one picture fills the row, two share it, otherwise three per row
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Every picture gets the same span size, chosen by the count. With five pictures
                // each one takes 2 of 6 spans, giving a row of three and then a row of two.
                override fun getSpanSize(position: Int): Int {
                    return when (size) {
                        1 -> 6
                        2 -> 3
                        else -> 2
                    }
                }

            }


            itemView.rc_pic.layoutManager = gridLayoutManager
        }
    }

    /**
     * Must be set by the more button before like, chat or delete runs, because reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var operatBean: DynamicBean

    override fun onMyClick_yq(v: View) {
    }

    /**
     * The position comes from the delete dialog, which got the row's position when its more
     * button was tapped, and the post id comes from operatBean.
     */
    fun delete(position: Int) {
        log("delete", "第几个=$position")
        println("delete函数")
        val conten = Conten.getInstance()
        val parmsMap: MutableMap<String, String> = HashMap()
        parmsMap["userid"] = conten.userId
        parmsMap["usertoken"] = conten.userToken
        parmsMap["id"] = operatBean.id.toString()

        val url = "delpublish"
        val json = JsonDataUtils.toJson(url, parmsMap)
        HttpUtils.getInstance().post(json, url, object : MyCallback<BaseDataString>(BaseDataString::class.java) {
            override fun onError(call: Call, e: java.lang.Exception) {
                val tag = this@MyDynamicFragment2.TAG
                if (ISDEBUG) {
                    Log.i(marking + tag + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                val tag = this@MyDynamicFragment2.TAG
                val msg = "SC--$response"
                if (ISDEBUG) {
                    Log.i(marking + tag + markingend, msg)
                }
                response?.apply {
                    this.response?.let {
                        // On a 100000 reply the row is removed from both the adapter's
                        // notification and its backing list at the same position.
                        if (it.info != null && it.info.code == 100000) {
                            mAdapter?.apply {
                                notifyItemRemoved(position)
                                mList.removeAt(position)
                            }
                        }
                    }
                }
            }

        })
    }


}
