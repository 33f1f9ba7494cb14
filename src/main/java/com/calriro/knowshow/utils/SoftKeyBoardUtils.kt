/*
 * Detects the soft keyboard by watching the window's visible height on each global layout pass.
 * The init block hooks the decor view's tree observer. setListener builds an instance and attaches
 * the callback, and the observer closure keeps that instance reachable.
 */
package com.calriro.knowshow.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window

/**
 * 软键盘工具类
 */
class SoftKeyBoardUtils(activity: Activity) {

    /**
     * 视图树
     */
    lateinit var rootView:View
    /**
     * 软键盘显示或隐藏状态高度
     */
    var rootViewVisibleHeight:Int = 0
    /**
     * 改变回调
     */
    private var onSoftKeyBoardChangeListener:OnSoftKeyBoardChangeListener? = null
    companion object{
        fun setListener(activity: Activity, onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener){
            SoftKeyBoardUtils(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }

    private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    init {
        val window: Window = activity.window
        //获取当前界面最外层的视图
        rootView = window.decorView
        val viewTreeObserver: ViewTreeObserver = rootView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            //使用这个方法来获取该View的区域，保存在Rect对象里边
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            // The first layout only records a baseline, since zero means no height has been seen
            // yet.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
            }else {
                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight != visibleHeight) {
                    //根视图显示高度变小超过200，可以看作软键盘显示了
                    if ((rootViewVisibleHeight - visibleHeight) > 200) {
                        onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                    }else if ((visibleHeight - rootViewVisibleHeight) > 200) {
                        //根视图显示高度变大超过200，可以看作软键盘隐藏了
                        if(onSoftKeyBoardChangeListener != null){
                            onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                        }
                    }
                }
            }
            // This is updated on every pass, so each pass compares with the previous pass rather
            // than with the first baseline.
            rootViewVisibleHeight = visibleHeight
        }
    }
}
