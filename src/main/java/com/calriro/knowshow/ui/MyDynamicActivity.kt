/*
 * Hosts a MyDynamicFragment for one user: the user id from the launching intent goes into the
 * fragment's arguments, the fragment is placed in the myfragment container, and the top bar offers
 * only a back action.
 */
package com.calriro.knowshow.ui

import android.os.Bundle
import android.view.View

import com.calriro.knowshow.R
import com.calriro.knowshow.base.BaseActivityKt
import com.calriro.knowshow.fragment.dynamic.MyDynamicFragment
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.view.TopMenuBar

class MyDynamicActivity : BaseActivityKt() {
    override fun getLayoutResId()=R.layout.activity_my_dynamic

    override fun initTitleBar_yq() {
        // Only the start button acts, running the normal back navigation; the end button is hidden
        // below.
        findViewById<TopMenuBar>(R.id.top_menu).setTopClick(object : TopMenuBar.TopClick {
            override fun clickEnd() {
            }
            override fun clickStart() {
                onBackPressed()
            }
        });
        findViewById<TopMenuBar>(R.id.top_menu).setEndGone()
    }
    override fun initView_yq() {
        val id = intent.getStringExtra("userid");
        val bundle = Bundle()
        // The intent key is "userid" but the argument is stored under "userId"; a missing extra
        // passes null.
        bundle.putString("userId", id)
        "getDatasend".log("id==$id")
        val fragment = MyDynamicFragment()
        fragment.setArguments(bundle)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so only this one is shown.
        fragmentTransaction.replace(R.id.myfragment, fragment)
        fragmentTransaction.commit()
    }

    override fun initData_yq() {
    }

    override fun onMyClick_yq(v: View) {
    }
}
