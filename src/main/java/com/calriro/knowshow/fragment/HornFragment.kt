/*
 * Shows chat-room horn broadcasts in two lanes: ordinary horns scroll through a small list that
 * holds at most two at a time, and king horns appear one by one in a banner for sixty seconds each.
 * Horns arrive from the IM listener in onHandleMessage or from the send callback of the dialog
 * opened by showHornDialog. Each one goes into the visible list, the ordinary overflow queue or the
 * king queue, and is always appended to a history list. All view updates are posted as numbered
 * messages to the handler, whose cases refresh lists, dequeue horns and animate the banner. The
 * isFrist flag records whether the king banner cycle is idle, so only the first king horn after
 * idle starts it.
 */
package com.calriro.knowshow.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.calriro.knowshow.Interface.HornBcak
import com.calriro.knowshow.Interface.messageCallBack
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.PersonaldetailsActivity
import com.calriro.knowshow.adapter.HornAdapter
import com.calriro.knowshow.adapter.HornRecyclerAdapter
import com.calriro.knowshow.appmanager.MyApplication
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.dialog.HornDialog
import com.calriro.knowshow.dialog.ReminderDialog
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.GlideCircleTransform
import com.calriro.knowshow.utils.HiddenAnimUtils
import com.calriro.knowshow.utils.PageUpLinearLayoutManager
import com.calriro.knowshow.utils.Text
import com.calriro.knowshow.utils.log
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import kotlinx.android.synthetic.main.fragment_horn.*
import org.json.JSONException
import org.json.JSONObject
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class HornFragment : BaseFragmentKt(), MyApplication.OnMIMsgListener {
    private var apt: HornRecyclerAdapter<io.rong.imlib.model.Message>? = null
    private var manager: PageUpLinearLayoutManager? = null
    private var hornDialog: HornDialog? = null
    private var isInit = false
    /**
     * Ordinary horns now shown in hornRecycler; callers add to it only while it holds fewer than
     * two, so it stays at two or fewer.
     */
    private val list = ArrayList<io.rong.imlib.model.Message>()
    /**
     * Ordinary horns waiting for a slot in list, taken head first by handler case 5.
     */
    private val ordinaryList = ArrayList<io.rong.imlib.model.Message>()
    /**
     * Every horn received or sent, in arrival order, backing the history list under rlRecBack.
     */
    private val allList = ArrayList<io.rong.imlib.model.Message>()
    /**
     * King horns waiting for the banner; showKingHorn shows the head and removes it.
     */
    private val kingList = ArrayList<io.rong.imlib.model.Message>()
    var allAdapter: HornAdapter<io.rong.imlib.model.Message>? = null
    /**
     * True while no king banner cycle runs; case 7 callers set it false, and case 6 sets it back
     * to true once kingList is empty.
     */
    private var isFrist = true
    /**
     * The timer of the king banner now shown, interrupted when the view goes.
     */
    private var kingThread: MyKingThread? = null
    /**
     * Built without a looper argument, so it runs on the looper of the thread that creates the
     * fragment; every view change here goes through it.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            log("onHandleMessage-me-what==",msg.what.toString())
            when (msg.what) {
                3 -> {
                    list.removeAt(0)
                    apt?.notifyDataSetChanged()
                }
                // Posted by the layout manager's remove callback when the top ordinary horn
                // leaves: it drops that horn and moves the oldest queued horn in, so list [A,B]
                // with queue [C] becomes [B,C].
                5 -> {
                    list.removeAt(0)
                    apt?.notifyItemRemoved(0)
                    if (ordinaryList.size > 0) {
                        list.add(ordinaryList[0])
                        apt?.notifyItemInserted(list.size - 1)
                        manager?.init()
                        ordinaryList.removeAt(0)
                    }
                }
                // Posted sixty seconds after a banner appears: if kings still wait, the banner
                // slides 1000 px left over 600 ms and showKingHorn shows the next; otherwise the
                // banner hides and the cycle goes idle.
                6 -> if (kingList.size > 0) {
                    val animation = TranslateAnimation(0f, -1000f, 0f, 0f)
                    animation.setDuration(600)
                    animation.start()
                    llItemHorn.setAnimation(animation)
                    llItemHorn.setVisibility(View.GONE)
                    showKingHorn()
                } else {
                    isFrist = true
                    llItemHorn.setVisibility(View.GONE)
                }
                // Starts the king cycle for the first king horn after idle.
                7 -> {
                    allAdapter?.notifyDataSetChanged()
                    showKingHorn()
                }
                // Posted after each new horn: reveals the banner if kings are queued and refreshes
                // both lists.
                4 -> {
                    if (kingList.size > 0) {
                        llItemHorn.setVisibility(View.VISIBLE)
                    }
                    apt?.notifyItemChanged(list.size)
                    allAdapter?.notifyDataSetChanged()
                    // Follows the newest history entry only when the history list is already at
                    // the bottom, so a user reading older entries is not moved.
                    if (!Recycler.canScrollVertically(1)) {
                        Recycler.scrollToPosition(allList.size - 1)
                    }
                    allAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_horn
    }

    /**
     * Registers for EventBus events, attaches the capped ordinary list with its paging layout
     * manager and the history list, routes the three buttons to onMyClick_yq, and registers this
     * fragment as the IM message listener.
     */
    override fun initView_yq() {
        EventBus.getDefault().register(this)
        apt = HornRecyclerAdapter<io.rong.imlib.model.Message>(list, activity)
        manager = PageUpLinearLayoutManager(
            context,
            hornRecycler,
            object : HornBcak {
                override fun remove(i: Int) {
                    val message = Message()
                    message.what = 5
                    handler.sendMessage(message)
                }
            })
        hornRecycler.layoutManager = manager
        hornRecycler.adapter = apt
        allAdapter = HornAdapter<io.rong.imlib.model.Message>(allList, context)
        var linearLayoutManager = LinearLayoutManager(context)
        Recycler.layoutManager = linearLayoutManager
        Recycler.adapter = allAdapter
        hpImHorn.setOnClickListener(this)
        imHostory.setOnClickListener(this)
        imClose.setOnClickListener(this)
        MyApplication.getContext().setHandleMIMCMsgListener(this)
        HiddenAnimUtils.newInstance(context, hornRecycler, 55, 2).toggle(true)
    }

    override fun requestData() {

    }

    override fun operate() {

    }

    /**
     * hpImHorn opens the send dialog; imHostory and imClose show and hide the history panel.
     */
    override fun onMyClick_yq(v: View) {
        if (v == hpImHorn) {
            showHornDialog()
        } else if (v == imHostory) {
            rlRecBack.setVisibility(View.VISIBLE)
        } else if (v == imClose) {
            rlRecBack.setVisibility(View.GONE)
        }
    }

    /**
     * Events tagged home open the same send dialog as the horn button; the string payload is
     * ignored.
     */
    @Subscriber(tag = "home")
    fun home(home: String?) {
        showHornDialog()
    }

    /**
     * Stores a flag for callers; nothing in this class reads it.
     */
    fun setInit(init: Boolean) {
        isInit = init
    }

    fun isInit(): Boolean {
        return isInit
    }

    override fun onResume() {
        super.onResume()
        log("11111111N", "onResume()")
    }

    /**
     * Lets go of the bus, the IM listener, the queued messages and the king timer, which would
     * otherwise keep this fragment and reach for the views that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        MyApplication.getContext().setHandleMIMCMsgListener(null)
        handler.removeCallbacksAndMessages(null)
        kingThread?.interrupt()
    }

    /**
     * Opens the send dialog only when at least two product entries are configured, otherwise shows
     * a short toast. The send callback routes the horn like onHandleMessage, with type 1 as
     * ordinary and any other type as king.
     */
    private fun showHornDialog() {
        if (Conten.getInstance().productBeanList.size < 2) {
            ToastUtils.showShort("未获取到后台配置，请重新登录！")
            return
        }
        hornDialog = HornDialog(
            activity!!,
            R.style.dialog,
            object : messageCallBack {
                override fun send(message: io.rong.imlib.model.Message, type: Int, num: Int) {
                    log("HornDialog", "type==" + type + "---num==" + num)
                    log("HornDialog", "ordinaryList.size==" + ordinaryList.size)
                    log("HornDialog", "kingList.size==" + kingList.size)
                    when (type) {
                        1 -> {
                            // Shows the reminder when more than two ordinary horns would stay
                            // queued; with ordinaryList.size 5 and num 2, 5 - 2 = 3 > 2 shows it.
                            if (ordinaryList.size - num > 2) {
                                ReminderDialog(activity, R.style.testDialog).show()
                                log("HornDialog", "---1")
                            }
                        }
                        2 -> {
                            // For kings the reminder shows when the queue minus num is below one;
                            // with kingList.size 0 and num 0 it shows.
                            if (kingList.size - num < 1) {
                                ReminderDialog(activity, R.style.testDialog).show()
                                log("HornDialog", "---2")
                            }
                        }
                    }
                    allList.add(message)
                    if (type == 1) {
                        if (list.size < 2) {
                            list.add(message)
                            manager?.init()
                        } else {
                            ordinaryList.add(message)
                        }
                        val msg = Message()
                        msg.what = 4
                        handler.sendMessage(msg)
                    } else {
                        log("onHandleMessage-me", message.toString())
                        kingList.add(message)
                        if (isFrist) {
                            val msg = Message()
                            msg.what = 7
                            handler.sendMessage(msg)
                            isFrist = false
                        }
                    }
                }
            })
        hornDialog!!.show()
        // Touching outside the dialog does not close it.
        hornDialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * Waits sixty seconds on a background thread, then posts case 6 to end the current banner; an
     * interrupt skips the post.
     */
    inner class MyKingThread : Thread() {
        override fun run() {
            super.run()
            try {
                sleep(60000)
                val message = Message()
                message.what = 6
                handler.sendMessage(message)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts the sixty-second timer, then fills the banner from the head of kingList. That head's
     * TextMessage content must be JSON with content and an extra object holding name, hornNum,
     * colorType, sex, vip, Svip, headImg and userID. kingList must not be empty.
     */
    private fun showKingHorn() {
        kingThread = MyKingThread().also { it.start() }
        llItemHorn.setVisibility(View.VISIBLE)
        val messageContent = kingList[0].content
        val text = (messageContent as TextMessage).content
        try {
            val jsonObject = JSONObject(text)
            val content = jsonObject.optString("content")
            val extra = jsonObject.getJSONObject("extra")
            tvName.setText(extra.getString("name"))
            tvMessage.setText(content)
            tvHeNumber.setText(extra.getString("hornNum"))
            val color = Text.randomColor()
            // The horn count gets a random color each time a banner is shown.
            tvHeNumber.setTextColor(Color.parseColor(color))
            val colorType = extra["colorType"].toString()
            Text.setTextViewStyles(tvMessage, colorType)
            // Only the string 1 selects the male icon, the vip badge or the Svip badge; any other
            // value picks the alternative.
            if (extra.getString("sex") == "1") {
                imSex.setImageResource(R.mipmap.icon_male)
            } else {
                imSex.setImageResource(R.mipmap.icon_female2)
            }
            if (extra.getString("vip") == "1") {
                imVip.setVisibility(View.VISIBLE)
            } else {
                imVip.setVisibility(View.GONE)
            }
            if (extra.getString("Svip") == "1") {
                imPrivilege.setVisibility(View.VISIBLE)
            } else {
                imPrivilege.setVisibility(View.GONE)
            }
            Glide.with(activity!!).load(extra.getString("headImg")).error(R.mipmap.mask).transform(GlideCircleTransform()).placeholder(R.mipmap.mask).fallback(R.mipmap.mask)
                .into(
                    imPortarait
                )
            // Tapping the portrait opens the sender's profile, passing userID under the key id.
            imPortarait.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //个人
                    val bundle = Bundle()
                    try {
                        bundle.putString("id", extra.getString("userID"))
                        mystartActivity(PersonaldetailsActivity::class.java, bundle)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })

            // The head is removed once every field was read, or when a field is missing, so it
            // does not block the kings after it.
            kingList.removeAt(0)
        } catch (e: JSONException) {
            kingList.removeAt(0)
            e.printStackTrace()
        }
        // Slides the banner in from 1000 px to the right over 600 ms.
        val animation = TranslateAnimation(1000f, 0f, 0f, 0f)
        animation.setDuration(600)
        animation.start()
        llItemHorn.setAnimation(animation)
    }

    /**
     * Handles each incoming IM message, but only chat-room ones; a null message throws at the !!
     * check. hornType 2 in extra marks a king horn, and anything else is ordinary and goes to the
     * visible list or the overflow queue. A message that the IM client hands over off the main
     * thread is passed to the handler's thread first, where the lists are kept.
     */
    override fun onHandleMessage(message: io.rong.imlib.model.Message) {
        if (Looper.myLooper() != handler.looper) {
            handler.post { onHandleMessage(message) }
            return
        }
        //收到消息回调
        if (message!!.conversationType === Conversation.ConversationType.CHATROOM && message.content is TextMessage) {
            log("onHandleMessage", "-------------" + message.toString())
            val messageContent = message.content
            val text = (messageContent as TextMessage).content
            try {
                val jsonObject = JSONObject(text)
                val extra = jsonObject.getJSONObject("extra")
                if (extra.getString("hornType") == "2") {
                    kingList.add(message)
                    if (isFrist) {
                        val msg = Message()
                        msg.what = 7
                        handler.sendMessage(msg)
                        isFrist = false
                    }
                } else {
                    if (list.size < 2) {
                        list.add(message)
                        manager!!.init()
                        val msg = Message()
                        msg.what = 8
                        handler.sendMessage(msg)
                    } else {
                        ordinaryList.add(message)
                    }
                }
                // A message whose JSON fails to parse never reaches this line, so it is left out
                // of history as well.
                allList.add(message)
                val msg = Message()
                msg.what = 4
                handler.sendMessage(msg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
