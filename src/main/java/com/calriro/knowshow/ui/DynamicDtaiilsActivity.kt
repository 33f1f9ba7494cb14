/*
 * Shows the full detail of one dynamic post, its picture grid and its comment list, and lets the
 * user like the post, give it a good, comment, give a comment a good, delete a comment and start a
 * private chat. initView_yq builds both RecyclerView adapters and the scroll and keyboard
 * listeners. initData_yq then reads the post from the intent into bean, fills the header and loads
 * the first page of comments. Every server action posts a JSON body built by JsonDataUtils through
 * HttpUtils and changes local state only when the reply's info code is 100000. On success it
 * changes bean or the comment item in place and redraws the affected views, and onBackPressed
 * hands the changed bean back to the caller as the activity result.
 */
package com.calriro.knowshow.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.base.BaseActivityKt
import com.calriro.knowshow.dialog.DynamicDialog
import com.calriro.knowshow.dialog.DynameDeleteDialog
import com.calriro.knowshow.dialog.LookalikeDialog
import com.calriro.knowshow.entity.BaseData
import com.calriro.knowshow.entity.BaseDataString
import com.calriro.knowshow.entity.DynamicBean
import com.calriro.knowshow.entity.ResponseBean
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import com.calriro.knowshow.Interface.Callkback
import com.calriro.knowshow.receiver.MyMessageBroadcastReceiver
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.DisplayUtils
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.OnSoftKeyBoardChangeListener
import com.calriro.knowshow.utils.SoftKeyBoardUtils
import com.calriro.knowshow.utils.TimeUtils
import com.calriro.knowshow.utils.getPicList
import com.calriro.knowshow.utils.ISDEBUG
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.utils.marking
import com.calriro.knowshow.utils.markingend
import com.calriro.knowshow.view.NameVipLayout
import com.calriro.knowshow.view.OperatLayout
import com.calriro.knowshow.view.OvalImageView
import com.calriro.knowshow.view.TopMenuBar
import com.calriro.knowshow.view.shapeview.DrawableTextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.mcssdk.utils.LogUtil
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.ext.visible
import com.video.baselibrary.widget.shapeview.ShapeTextView

import io.rong.imlib.model.Conversation

import okhttp3.Call

/**
 * initView_yq must run before initData_yq, because initData_yq and getCommentData cast the
 * existing rc_pic and recyclerView_pl adapters to BaseRcAdapter and push data into them.
 */
class DynamicDtaiilsActivity:BaseActivityKt() {

    /**
     * Page number that comment() passes to getCommentData after a successful post; at 1 the reload
     * replaces the whole comment list.
     */
    var page :Int = 1
    /**
     * The post shown on this screen, set from the "bean" extra in initData_yq; the like, good and
     * comment handlers change its counters in place so onBackPressed can return it.
     */
    lateinit var bean: DynamicBean
    /**
     * The comment last tapped in the list, stored just before the delete dialog opens; delete()
     * reads its id, so it must be set before that dialog calls back.
     */
    lateinit var operatBean: DynamicBean
    override fun getLayoutResId(): Int   =  R.layout.activity_dynamic_dtaiils

    override fun initView_yq() {
        findViewById<ImageView>(R.id.iv_more).gone()
        // Picture grid: each cell loads one URL with loadHead, and tapping a cell opens
        // LookalikeDialog on the full list at that index; its callback does nothing.
        findViewById<RecyclerView>(R.id.rc_pic).run {
            adapter = object :BaseRcAdapter<String,BaseRcAdapter.BaseRcViewHolder>(activity){
                override fun onBindVH(holder: BaseRcAdapter.BaseRcViewHolder, position: Int) {
                    holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).loadHead(data[position])

                    holder.itemView.setOnClickListener {
                        LookalikeDialog(activity,R.style.testDialog,object :Callkback{ override fun get(b: Boolean) {}},data,position).show()
                    }
                }
                // Caps the grid at 9 cells, so with 12 URLs only the first 9 are drawn, while the
                // dialog still receives the whole list.
                override fun getItemCount(): Int {
                    if (mList.size >=9 ){ return 9 }
                    return super.getItemCount()
                }
                override fun getViewLayout(i: Int): Int {
                    return R.layout.item_dynamic_pic
                }
            }
            // A 6-span grid lets the span lookup below choose 1, 2 or 3 columns per row.
            setLayoutManager(GridLayoutManager(activity,6,GridLayoutManager.VERTICAL,false))
            (layoutManager as GridLayoutManager).spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                // Column width depends on the total image count: 1 image takes all 6 spans (full
                // width), 2 images take 3 each (two per row), and 3 or more take 2 each (three per
                // row, so 9 images make 3 rows).
                override fun getSpanSize(position: Int): Int {
                    if ((adapter as BaseRcAdapter<String,BaseRcAdapter.BaseRcViewHolder>).mList.size == 1){
                        return 6
                    }

                    if ((adapter as BaseRcAdapter<String,BaseRcAdapter.BaseRcViewHolder>).mList.size == 2){
                        return 3
                    }
                    return  2

                }
            }

        }
        // Comment list: each row shows one DynamicBean comment with avatar, name, time, text and
        // good count, and taps on the avatar, the good button and the row lead to the profile,
        // goodComment and the delete dialog.
        findViewById<RecyclerView>(R.id.recyclerView_pl).run {
            setLayoutManager(LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false))
            adapter = object :BaseRcAdapter<DynamicBean,BaseRcAdapter.BaseRcViewHolder>(activity){
                override fun onBindVH(holder: BaseRcAdapter.BaseRcViewHolder, position: Int) {
                    // commentBean is the object held in mList, so goodComment can change its fields
                    // and a redraw shows the new values without fetching again.
                    val commentBean = mList[position]
                    holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).loadHead(commentBean.portrait)
                    holder.itemView.findViewById<OvalImageView>(R.id.iv_avatar).setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("id",commentBean.userid.toString())
                        mystartActivity(PersonaldetailsActivity::class.java,bundle)
                    }
                    holder.itemView.findViewById<NameVipLayout>(R.id.tv_name).setName(commentBean)
                    // creattime is nullable here, so the time text is only set when it is present;
                    // otherwise the recycled row keeps whatever time it showed before.
                    commentBean.creattime?.let {
                        holder.itemView.findViewById<TextView>(R.id.tv_time).text = TimeUtils.getDataStr(it)
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_text).text = commentBean.content
                    holder.itemView.findViewById<DrawableTextView>(R.id.tv_good).text = commentBean.goodnum.toString()
                    // A comment counts as already good when isgood is above 0; the click handler
                    // below then does nothing, so one user can give each comment at most one good.
                    holder.itemView.findViewById<DrawableTextView>(R.id.tv_good).isSelected = commentBean.isgood>0
                    holder.itemView.findViewById<DrawableTextView>(R.id.tv_good).setOnClickListener {
                        if (commentBean.isgood <= 0){
                            goodComment(commentBean)
                        }
                    }

                    // Tapping a row remembers the comment in operatBean and opens
                    // DynameDeleteDialog with ::delete and this row's position, together with
                    // whether the current user wrote the comment and whether they wrote the post,
                    // both found by comparing user ids as strings.
                    holder.itemView.setOnClickListener {
                        activity?.let {
                            operatBean = commentBean
                            DynameDeleteDialog(it,::delete,position,operatBean.userid.toString().equals(Conten.getInstance().userId),bean.userid.toString().equals(Conten.getInstance().userId),2,bean.id.toString(),operatBean.id.toString(),operatBean.userid.toString()).show()
                        }
                    }
                }

                override fun getViewLayout(i: Int): Int {
                    return  R.layout.item_dynamic_comment
                }
            }
        }



        // Gets the scroll view's hit rect; rect is not read again afterwards.
        val  rect = Rect()
        findViewById<NestedScrollView>(R.id.scrollView).getHitRect(rect)
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            log("MyRelativeLayout",scrollY.toString())
            // The compact header cl_top appears once the page has scrolled past 38dp, converted to
            // pixels for this screen, and hides again when the user scrolls back above that point.
            if (scrollY > DisplayUtils.dip2px(activity, 38)){
                findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.VISIBLE
            }else{
                findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.GONE
            }

        })

        //键盘控制
        SoftKeyBoardUtils.setListener(activity,object : OnSoftKeyBoardChangeListener {
            // When the soft keyboard opens, bottom_layout scrolls its content by the keyboard
            // height so the input row stays above it, and the ShowKeyword overlay is shown.
            override fun keyBoardShow(height: Int) {
                findViewById<RelativeLayout>(R.id.bottom_layout).scrollTo(0,height)
                findViewById<RelativeLayout>(R.id.ShowKeyword).visibility = View.VISIBLE
            }

            // Hiding the overlay and scrolling bottom_layout back to 0 undoes exactly what
            // keyBoardShow did.
            override fun keyBoardHide(height: Int) {
                findViewById<RelativeLayout>(R.id.ShowKeyword).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.bottom_layout).scrollTo(0,0)
            }
        })


        // Tapping the overlay shown while the keyboard is up closes the keyboard, and keyBoardHide
        // then removes the overlay.
        findViewById<RelativeLayout>(R.id.ShowKeyword).setOnClickListener {
            LogUtil.i("qiuqiuclick","big;;")
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    /**
     * Expects a Serializable DynamicBean under the "bean" extra; every later use of bean,
     * including the comment request at the end, relies on it having been set here.
     */
    override fun initData_yq() {
        intent.run {
            extras?.let {
                bean = it.getSerializable("bean") as DynamicBean
            }
        }
        findViewById<OperatLayout>(R.id.top_islike_item).visible()
        // Both the header and the in-page OperatLayout get the same like and chat actions, so the
        // two stay interchangeable.
        findViewById<OperatLayout>(R.id.top_islike).setOnClickFun({like()},{chat()})
        findViewById<OperatLayout>(R.id.top_islike_item).setOnClickFun({like()},{chat()})

        findViewById<NameVipLayout>(R.id.top_name).setName(bean)
        // Both like layouts start in the liked state when islike is above 0; islike is forced
        // non-null here, so a post without it throws.
        findViewById<OperatLayout>(R.id.top_islike).init(bean.islike!!>0)
        findViewById<OperatLayout>(R.id.top_islike_item).init(bean.islike!!>0)
        findViewById<OvalImageView>(R.id.iv_avatar).loadHead(bean.portrait)
        findViewById<OvalImageView>(R.id.iv_avatar).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("id",bean.userid.toString())
            mystartActivity(PersonaldetailsActivity::class.java,bundle)
        }
        findViewById<TextView>(R.id.tv_name).text = bean.name
        findViewById<TextView>(R.id.tv_text).text = bean.content
        findViewById<ImageView>(R.id.iv_sex).isSelected = bean.sex==2
        findViewById<TextView>(R.id.tv_time).text = TimeUtils.getDataStr(bean.creattime)
        // The VIP and privilege badges are shown only while TimeUtils.isExpired reports the
        // matching pay or privilege period as not expired.
        findViewById<ImageView>(R.id.iv_isvip).visibility = if(!(TimeUtils.isExpired(bean.ispayEfftime, bean.ispay))) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_isprivilege).visibility = if(!(TimeUtils.isExpired(bean.isprivilegeEfftime, bean.isprivilege))) View.VISIBLE else View.GONE
        findViewById<DrawableTextView>(R.id.tv_good).text = bean.goodnum.toString()
        findViewById<DrawableTextView>(R.id.tv_good).isSelected = bean.isgood>0
        findViewById<DrawableTextView>(R.id.tv_comments).text = bean.cnum.toString()
        // The count text is formatted from the commontnumbers string resource with cnum; comment()
        // refreshes it the same way after each new comment.
        findViewById<TextView>(R.id.tv_commontsnumber).text = getString(R.string.commontnumbers,bean.cnum)

        // The grid is filled only when imagelist is present and not empty, with the list of
        // strings that getPicList derives from it; otherwise it keeps its empty adapter.
        bean.imagelist?.let {
            if (it.isNotEmpty() && it.length >0){
                findViewById<RecyclerView>(R.id.rc_pic).run {
                    (adapter as BaseRcAdapter<String,*>).refreshData(getPicList(it))
                }
            }
        }

        // These three views send their clicks to onMyClick_yq; top_islike_item is also given a
        // like handler through setOnClickFun above.
        findViewById<DrawableTextView>(R.id.tv_good).setOnClickListener(this)
        findViewById<OperatLayout>(R.id.top_islike_item).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_send).setOnClickListener(this)
        // Requests page 1, so the reply replaces the comment adapter's contents rather than
        // appending to them.
        getCommentData(1)
    }

    /**
     * Finds the clicked view by comparing it with a fresh findViewById lookup for each id; any
     * other view is ignored.
     */
    override fun onMyClick_yq(v: View) {
        if (v == findViewById<DrawableTextView>(R.id.tv_good)){
            // A selected good button means the post already has this user's good, so no second
            // request is sent.
            if (findViewById<DrawableTextView>(R.id.tv_good).isSelected){return}
            goodDynamic()
        }else if (v == findViewById<OperatLayout>(R.id.top_islike_item)) {
            like()
        }else if (v == findViewById<ShapeTextView>(R.id.tv_send)) {
            comment()
        }

    }

    fun chat(){
        println("chat函数")
        // Opens a private conversation whose target id is the post author's userid with the
        // "zhixiu_" prefix, titled with the author's name.
        MyMessageBroadcastReceiver.startMyConversation(activity,Conversation.ConversationType.PRIVATE,"zhixiu_"+bean.userid.toString(),bean.name,null);
    }

    /**
     * Sends a good for the post under a loading dialog, which is closed on both error and
     * response; on success the count goes up by one and the button turns selected.
     */
    fun goodDynamic(){
        println("goodDynamic")
        showDialog("loading")
        val instance = Conten.getInstance()
        val json = JsonDataUtils.toJson("good", hashMapOf<String,String>().apply {
            put("userid",instance.userId)
            put("usertoken",instance.userToken)
            put("publishid",bean.id.toString())
        })

        HttpUtils.getInstance().post(json, "good", object :
            MyCallback<BaseDataString>(BaseDataString::class.java){
            override fun onError(call: Call, e: Exception) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "SC--" + response)
                }
                response?.let {
                    it.response?.let {
                        it.info?.let {
                            // The count is changed only on code 100000; a null reply, a missing
                            // info or any other code leaves bean and the button as they were.
                            if (it.code == 100000){
                                bean.goodnum += 1
                                bean.isgood = 1
                                findViewById<DrawableTextView>(R.id.tv_good).let {
                                    it.text = bean.goodnum.toString()
                                    it.isSelected = bean.isgood>0
                                }
                            }
                        }
                    }

                }
            }


        })
    }

    /**
     * Sends a like for the post; on success bean.islike becomes 1 and both like layouts switch to
     * the liked state, while a failure leaves them unchanged.
     */
    fun like(){
        println("like函数")
        showDialog("loading")
        val instance = Conten.getInstance()
        val json = JsonDataUtils.toJson("likePublish", hashMapOf<String,String>().apply {
            put("userid",instance.userId)
            put("usertoken",instance.userToken)
            put("publishid",bean.id.toString())
        })

        HttpUtils.getInstance().post(json, "likePublish", object : MyCallback<BaseDataString>(BaseDataString::class.java){
            override fun onError(call: Call, e: Exception) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "SC--" + response)
                }
                response?.let {
                    it.response?.let {
                        it.info?.let {
                            if (it.code == 100000){

                                bean.islike = 1
                                findViewById<OperatLayout>(R.id.top_islike).init(true)
                                findViewById<OperatLayout>(R.id.top_islike_item).init(true)

                            }
                        }
                    }

                }
            }


        })
    }

    /**
     * Posts the trimmed text of ed_commont as a new comment on this post, then updates the
     * counters and reloads the comment list.
     */
    fun comment(){
        println("comment函数")

        // Text made only of whitespace trims to length 0, so it is rejected with a toast before
        // any request is made.
        if (findViewById<EditText>(R.id.ed_commont).text.toString().trim().length ==0 ){
            ToastUtils.showShort("评论内容不能为空！")
            return
        }

        showDialog("loading")
        val instance = Conten.getInstance()
        val json = JsonDataUtils.toJson("comment", hashMapOf<String,String>().apply {
            put("userid",instance.userId)
            put("usertoken",instance.userToken)
            put("publishid",bean.id.toString())
            put("content",findViewById<EditText>(R.id.ed_commont).text.toString().trim())
        })

        HttpUtils.getInstance().post(json, "comment", object : MyCallback<BaseDataString>(BaseDataString::class.java){
            override fun onError(call: Call, e: Exception) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "SC--" + response)
                }
                response?.let {
                    it.response?.let {
                        it.info?.let {
                            // On success cnum is increased locally, so both count views match
                            // without fetching the post again, and the input is cleared only after
                            // the server has accepted the text.
                            if (it.code == 100000){
                                bean.cnum += 1
                                findViewById<DrawableTextView>(R.id.tv_comments).text = bean.cnum.toString()
                                findViewById<TextView>(R.id.tv_commontsnumber).text = getString(R.string.commontnumbers,bean.cnum)
                                // Reloading with page 1 replaces the list with the server's
                                // current first page, so the new comment shows if the server
                                // returns it there.
                                getCommentData(page)
                                findViewById<EditText>(R.id.ed_commont).setText("")
                                ToastUtils.showShort("发布成功")
                            }
                        }
                    }

                }
            }


        })

    }

    /**
     * Gives a good to one comment by its commentid, with no loading dialog; on success it changes
     * the comment object held by the adapter.
     */
    fun goodComment(commentBean:DynamicBean){
        println("goodComment函数")
        val instance = Conten.getInstance()
        val json = JsonDataUtils.toJson("good", hashMapOf<String,String>().apply {
            put("userid",instance.userId)
            put("usertoken",instance.userToken)
            put("commentid",commentBean.id.toString())
        })

        HttpUtils.getInstance().post(json, "good", object :
            MyCallback<BaseDataString>(BaseDataString::class.java){
            override fun onError(call: Call, e: Exception) {
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "SC--" + response)
                }
                response?.let {
                    it.response?.let {
                        it.info?.let {
                            if (it.code == 100000){
                                commentBean.goodnum += 1
                                commentBean.isgood = 1
                                // The whole list is redrawn because the changed comment's position
                                // is not passed in here.
                                findViewById<RecyclerView>(R.id.recyclerView_pl).adapter?.let {
                                    it.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                }
            }


        })

    }

    /**
     * Fetches one page of comments for this post. Page 1 replaces the adapter's contents and any
     * higher page is appended.
     */
    fun getCommentData(page:Int) {

        val json = JsonDataUtils.toJson("getCommentList", hashMapOf<String,String>().apply {
            put("page",page.toString())

            put("userid",Conten.getInstance().userId)
            put("usertoken",Conten.getInstance().userToken)
            put("publishid",bean.id.toString())
        })
        HttpUtils.getInstance().post(json, "getCommentList", object :
            MyCallback<BaseData>(ResponseBean::class.java){
            override fun onError(call: Call, e: Exception) {
                log("getData", "error_1")
            }

            override fun onResponse(response: BaseData?) {
                response?.let {
                    it.response?.let {
                        it.info?.let {
                            if (it.code == 100000){
                                // The reply's content is parsed generically by ResponseBean, so it
                                // is written back to JSON and read again as a List of DynamicBean
                                // using a parameterized TypeToken.
                                val contentJson = Gson().toJson((response as BaseData).response.content)
                                val type = TypeToken.getParameterized(List::class.java, DynamicBean::class.java).type
                                log("qiuqiu", contentJson)
                                val list: MutableList<DynamicBean> = Gson().fromJson(contentJson, type)
                                log("getData", "list--"+list.toString())
                                if (page==1){
                                    (findViewById<RecyclerView>(R.id.recyclerView_pl).adapter as BaseRcAdapter<DynamicBean,BaseRcAdapter.BaseRcViewHolder>).refreshData(list)
                                }else{
                                    (findViewById<RecyclerView>(R.id.recyclerView_pl).adapter as BaseRcAdapter<DynamicBean,BaseRcAdapter.BaseRcViewHolder>).loadMoreData(list)
                                }

                                // The empty view depends only on the list in this reply: an empty
                                // page shows it, and any non-empty page hides it.
                                findViewById<View>(R.id.empty).visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                            }
                        }
                    }

                }
            }
        })

    }

    /**
     * Called by DynameDeleteDialog with the tapped row's position; the server request uses
     * operatBean's id, while the local removal uses position.
     */
    fun delete(position :Int){

        log("delete", "第几个" +"="+position )
        println("delete函数")
        val instance = Conten.getInstance()
        val json = JsonDataUtils.toJson("delcomment", hashMapOf<String,String>().apply {
            put("userid",instance.userId)
            put("usertoken",instance.userToken)
            put("id",operatBean.id.toString())
        })

        HttpUtils.getInstance().post(json, "delcomment", object :
            MyCallback<BaseDataString>(BaseDataString::class.java){
            override fun onError(call: Call, e: Exception) {
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "onError")
                }
            }

            override fun onResponse(response: BaseDataString?) {
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "SC--" + response)
                }
                response?.let {
                    it.response?.let {
                        it.info?.let {
                            if (it.code == 100000){
                                val adapter = findViewById<RecyclerView>(R.id.recyclerView_pl).adapter as BaseRcAdapter<DynamicBean,*>
                                // Removes the row from the adapter's list only after the server
                                // confirms, then redraws the list; the local cnum counters are not
                                // reduced here.
                                adapter.mList.removeAt(position)
                                adapter.notifyDataSetChanged()

                            }
                        }
                    }

                }
            }

        })
    }
    /**
     * Returns bean, including any like, good and comment counts changed on this screen, as a
     * RESULT_OK result before finishing, so the calling screen can update its copy.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putSerializable("bean",bean)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    override fun initTitleBar_yq() {
        super.initTitleBar_yq()
        // The top bar's back button goes through onBackPressed so that the result is set, and its
        // end button opens DynamicDialog with the same like and chat actions.
        findViewById<TopMenuBar>(R.id.top_menu).setTopClick(object : TopMenuBar.TopClick{
            override fun clickStart() {
                onBackPressed()
            }

            override fun clickEnd() {
                DynamicDialog(activity,{like()},{chat()},bean).show()
            }
        })

    }



}
