/*
 * Shared top-level helpers: an email pattern, a click throttle kept in file-level state, splitting
 * a comma-joined picture string, pushing a user into the RongIM session, and a posted request
 * whose outcome is only logged.
 */
package com.calriro.knowshow.utils

import com.calriro.knowshow.entity.BaseDataString
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo
import okhttp3.Call
import org.json.JSONObject

val REGEX_EMAIL: String = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$"

/**
 * 防止点击过快
 */
val TIME_INTERVAL: Int = 500 //时间间隔
var lastClickTime: Long = 0
/**
 * Reading this has a side effect: only a read that gives false moves lastClickTime, so after an
 * accepted click at 1000 ms a read at 1300 gives true, and one at 1600 gives false and resets the
 * mark.
 */
val isContinuousClick: Boolean
    get() {
        if (System.currentTimeMillis() - lastClickTime < TIME_INTERVAL) {
            return true
        }
        lastClickTime = System.currentTimeMillis()
        return false
    }

fun getPicList(imagelist: String): List<String> {
    log("getPicList", "list--" + imagelist + "---")
    // Empty pieces are dropped, so "a,,b" gives [a, b] and an empty input gives an empty list.
    val pieces = imagelist.split(",")
    val list= arrayListOf<String>()
    for (i in pieces.indices){
        if(pieces[i].isNullOrEmpty()){

        }else{
            list.add(pieces[i])
        }
    }
    log("getPicList", "list--" + list.toString() + "--"+list.size)
    return list
}

fun setRongIMInfo(userInfo: UserInfo){
    RongIM.getInstance().refreshUserInfoCache(userInfo)
    RongIM.getInstance().setCurrentUserInfo(userInfo)
    RongIM.getInstance().setMessageAttachedUserInfo(true) //消息自带用户信息。
}

/**
 * 举报
 */
fun report() {
    val conten = Conten.getInstance()
    val params = HashMap<String, String>()
    params["userid"] = conten.userId
    params["usertoken"] = conten.getUserToken()
    val jsonObject: JSONObject = JsonDataUtils.toJson("good", params)
    HttpUtils.getInstance().post(jsonObject, "good", object : MyCallback<BaseDataString>(BaseDataString::class.java) {
        override fun onError(call: Call, e: Exception) {
            log("举报", "失败")
        }

        override fun onResponse(response: BaseDataString?) {
            log("举报", "成功--" + response)
        }
    })
}
