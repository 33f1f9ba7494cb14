/*
 * Screen that shows the activity_message layout and, through the BaseActivityKt hooks it
 * overrides, sets up no views, data or click handling.
 */
package com.calriro.knowshow.ui

import android.view.View

import com.calriro.knowshow.R
import com.calriro.knowshow.base.BaseActivityKt

class MessageActivity :BaseActivityKt(){
    override fun getLayoutResId()=R.layout.activity_message
    override fun initView_yq() {
    }

    override fun initData_yq() {
    }

    override fun onMyClick_yq(v: View) {
    }
}
