/*
 * Builds a three-page pager of child fragments with a tab strip titled from a string array
 * resource, and restyles tab titles as the user changes page. initView_yq creates the adapter,
 * attaches the tab strip and registers a page listener. The listener and tableIsSelect share
 * selectPosition. It must still hold the old index when the old tab is reset, and the new index
 * when the new tab is highlighted.
 */
package com.calriro.knowshow.fragment

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.calriro.knowshow.R
import com.calriro.knowshow.adapter.FragmentPagerAdapter
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.fragment.home.BoutiqueFragment
import com.calriro.knowshow.fragment.home.HotFragment
import com.calriro.knowshow.fragment.home.NearFragment
import com.calriro.knowshow.utils.DisplayUtils
import kotlinx.android.synthetic.main.fragment_boufr.*

class BouFragmentKt :BaseFragmentKt(){

    override fun setLayout(): Int {
        return R.layout.fragment_boufr
    }

    override fun onMyClick_yq(v: View) {

    }

    override fun operate() {
    }




    override fun initView_yq() {
        var fragmentList = ArrayList<Fragment>()
        fragmentList.add(BoutiqueFragment())
        fragmentList.add(HotFragment())
        fragmentList.add(NearFragment())
        // Titles are handed to the tab strip by position, so the array order has to follow the
        // order of fragmentList.
        var array = resources.getStringArray(R.array.BouFragmentList)
        var list = array.toMutableList()
        vp.adapter=FragmentPagerAdapter(childFragmentManager,fragmentList)
        // With three pages, a limit of two keeps every page within reach of any other, so no page
        // fragment is destroyed while swiping.
        vp.offscreenPageLimit=2
        tabLayout.setViewPager(
            vp,
            list.toTypedArray()
        )
        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(        position: Int,
                                                positionOffset: Float,
                                                positionOffsetPixels: Int){
            }

            override fun onPageSelected(position: Int) {
                // If no title view exists for the current index, restyling is skipped and
                // selectPosition keeps its old value.
                if(tabLayout.getTitleView(selectPosition)==null){
                    return
                }
                // The order matters: swiping from 0 to 1 resets tab 0 to normal, sets
                // selectPosition to 1, then makes tab 1 bold.
                tableIsSelect(false)
                selectPosition = position
                tableIsSelect(true)
            }

        })
    }

    // Restyles only the tab at selectPosition: true gives SelectSize, bold and tabselect colour,
    // false gives NoSelectSize, normal and tabnoselect. Sizes are read as pixel dimensions and
    // converted with DisplayUtils.px2sp. activity!! throws if the fragment is not attached.
    fun tableIsSelect(selected : Boolean){
        if(selected){
            tabLayout.getTitleView(selectPosition).setTextSize(
                DisplayUtils.px2sp(activity!!, resources.getDimension(R.dimen.SelectSize)));
            tabLayout.getTitleView(selectPosition).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabLayout.getTitleView(selectPosition).setTextColor(
                ContextCompat.getColor(activity!!, R.color.tabselect))
        }else{
            tabLayout.getTitleView(selectPosition).setTextSize(
                DisplayUtils.px2sp(activity!!, resources.getDimension(R.dimen.NoSelectSize)));
            tabLayout.getTitleView(selectPosition).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabLayout.getTitleView(selectPosition).setTextColor(
                ContextCompat.getColor(activity!!, R.color.tabnoselect))
        }

    }

    // Starts at 0, the pager's first page, so the first swipe resets tab 0.
    var selectPosition =0




    override fun requestData() {


    }




}
