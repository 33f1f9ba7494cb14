/*
 * Receives soft keyboard show and hide events with the visible-height change.
 */
package com.calriro.knowshow.utils

/**
 * 软键盘 接口
 */
interface OnSoftKeyBoardChangeListener{
        fun keyBoardShow(height: Int);
	    fun keyBoardHide(height: Int);
}
