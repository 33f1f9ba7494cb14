/*
 * Gives fragments a fixed lifecycle. onCreateView inflates setLayout, onActivityCreated calls
 * initView_yq and then operate, and the first onResume with a view calls onVisible, which calls
 * requestData. executed makes that first load happen once per instance, and isUserCanSee is true
 * between onResume and onPause. Clicks go to onMyClick_yq only when isContinuousClick is false,
 * and the start helpers build explicit intents against the host activity.
 */
package com.calriro.knowshow.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.calriro.knowshow.utils.ISDEBUG
import com.calriro.knowshow.utils.isContinuousClick
import com.calriro.knowshow.utils.marking
import com.calriro.knowshow.utils.markingend

/**
 * 功能描述：fragment的基类
 */
abstract class BaseFragmentKt : Fragment(), View.OnClickListener {
    var REQUESTCODE = 10012
    var TAG: String? = null

    /** 判断是否执行过了该函数  */
    var executed = false

    /** fragment是否可见  */
    var isUserCanSee = false
    abstract fun setLayout(): Int

    /**
     * 请求数据，首次可见时调用
     */
    abstract fun requestData()

    abstract fun initView_yq()

    abstract fun operate()

    /**
     *
     * @param inflater：转成view的布局文件
     * @param container：parent容器，可能为null
     * @param savedInstanceState：重新加载存储的bundle变量
     * @return：Fragment显示的界面
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TAG = "MyLog" + this.javaClass.simpleName
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(setLayout(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //初始化view
        initView_yq()
        operate()
    }

    override fun onClick(v: View) {
        if (!isContinuousClick) {
            onMyClick_yq(v)
        }
    }

    protected abstract fun onMyClick_yq(v: View)

    /**
     * 可见时自动刷新数据
     */
    open fun onVisible() {
        // Logs only when ISDEBUG is set, tagged with TAG between marking and markingend.
        if (ISDEBUG) Log.i(
            marking + TAG + markingend,
            "onVisible()"
        )
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (ISDEBUG) Log.i(
            marking + TAG + markingend,
            "onResume()"
        )
        // Once executed is true, later resumes skip onVisible and requestData until something
        // resets it.
        if (!executed && view != null) {
            onVisible()
            executed = true
        }
        isUserCanSee = true
    }

    override fun onPause() {
        super.onPause()
        if (ISDEBUG) Log.i(
            marking + TAG + markingend,
            "onPause()"
        )
        isUserCanSee = false
    }

    /**
     * 跳转activity（无返回值）
     *
     * @param cls
     */
    open fun mystartActivity(cls: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        // activity!! needs the fragment to be attached, and cls must be non-null.
        intent.setClass(activity!!, cls!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 跳转activity（有返回值）
     *
     * @param cls
     */
    open fun mystartActivityForResult(cls: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(activity!!, cls!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Results arrive with REQUESTCODE, which is 10012 unless changed, so onActivityResult can
        // tell them apart by that value.
        startActivityForResult(intent, REQUESTCODE)
    }
}
