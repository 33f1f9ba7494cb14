/*
 * Fills a vertical list with twelve placeholder rows that use item_dynamic, with nothing bound per
 * row. It also hosts a single tab whose page is a MyDynamicFragment2 created with a user id
 * argument. The fragment list and the title array are handed together to
 * MySlidingTabLayout.setViewPager, which ties them to the picAndDynamic pager.
 */
package com.calriro.knowshow.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.calriro.knowshow.R
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.adapter.BaseRcAdapter.BaseRcViewHolder
import com.calriro.knowshow.base.BaseActivityKt
import com.calriro.knowshow.fragment.dynamic.MyDynamicFragment2

import kotlinx.android.synthetic.main.activity_test2.*

import java.util.ArrayList

class TestActivity : BaseActivityKt() {
    override fun initView_yq() {
        recyclerview.adapter = object : BaseRcAdapter<Int, BaseRcViewHolder>(activity) {

            override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
            }

            override fun getViewLayout(viewType: Int): Int {
               return R.layout.item_dynamic
            }

        }
        recyclerview.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The cast brings back the adapter's own type so that refreshData can be called on it.
        val adapter = recyclerview.adapter as BaseRcAdapter<Int, *>
        // The values only set the row count, twelve, because onBindVH ignores them.
        adapter.refreshData(mutableListOf(1, 2, 3, 4, 5,5,5,5,5,5,5,5))


        val titles: Array<out String> = arrayOf("动态")



        // Fragments are paired with the titles by order, one fragment for each title.
        val myFragments: ArrayList<Fragment> = ArrayList<Fragment>()

        val args = Bundle()
        // The id is passed as a string under the key "userId" in the fragment's arguments.
        args.putString("userId", "10874");
        val dynamicFragment = MyDynamicFragment2()
        dynamicFragment.arguments = args

        myFragments.add(dynamicFragment)

        //将ViewPager、和页面标题和页面fragment绑定起来
        tabLayout.setViewPager(picAndDynamic,
                titles, activity, myFragments)


    }

    override fun initData_yq() {

    }

    override fun onMyClick_yq(v: View) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_test2;
    }
}
