/*
 * Builds the home tab screen: three child fragments go into a pager, and a tab strip shows titles
 * taken from a string array. The pager listener and tableIsSelect share selectPosition, the index
 * of the tab currently styled as selected. On each page change the old tab is restyled as
 * unselected before the index moves, then the new tab is styled as selected, so the two calls must
 * stay in that order.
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
import com.calriro.knowshow.fragment.home.ActiveFragment
import com.calriro.knowshow.fragment.home.NewFragment
import com.calriro.knowshow.fragment.home.VipFragment
import com.calriro.knowshow.utils.DisplayUtils
import kotlinx.android.synthetic.main.fragment_home_qq.*

/*
*   主界面中  首页的界面内容
* */
class HomeFragmentKt:BaseFragmentKt() {

    // Starts at 0 to match the pager's first page, and only changes in onPageSelected.
    var selectPosition = 0

    //界面初始化
    override fun initView_yq() {
        // 初始化view， 绑定到滑动列表
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(NewFragment())  //最新
        fragmentList.add(ActiveFragment())
        fragmentList.add(VipFragment())
        // Titles are matched to fragmentList by index.
        var tabNames = mutableListOf(*resources.getStringArray(R.array.yq_anchorList))

        vp.adapter = FragmentPagerAdapter(childFragmentManager, fragmentList)
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so no page
        // is recreated on swipe.
        vp.offscreenPageLimit = 2
        tabLayout.setViewPager(vp, tabNames.toTypedArray())        //绑定
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {  //滑动监听
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }
            override fun onPageSelected(position: Int) {
                // If the old title view is missing, nothing is restyled and selectPosition is not
                // updated.
                if (tabLayout.getTitleView(selectPosition) == null) return
                tableIsSelect(false)
                selectPosition = position
                tableIsSelect(true)
            }
            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    //设置tab显示状态
    fun tableIsSelect(selected:Boolean) {
        if (!selected) {
            // px2sp turns the pixel dimension into sp because the textSize setter takes sp; if the
            // fragment is detached, activity is null and the !! throws.
            tabLayout.getTitleView(selectPosition).textSize = activity?.let {
                DisplayUtils.px2sp(it,
                    resources.getDimension(R.dimen.NoSelectSize))
            }!!
            tabLayout.getTitleView(selectPosition).typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
            tabLayout.getTitleView(selectPosition).setTextColor(activity?.let {
                ContextCompat.getColor(
                    it, R.color.tabnoselect)
            }!!)
        } else {
            tabLayout.getTitleView(selectPosition).textSize = activity?.let {
                DisplayUtils.px2sp(it,
                    resources.getDimension(R.dimen.SelectSize))
            }!!
            tabLayout.getTitleView(selectPosition).typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
            //设置颜色
            tabLayout.getTitleView(selectPosition).setTextColor(activity?.let {
                ContextCompat.getColor(
                    it, R.color.tabselect)
            }!!)
        }
    }
    // Layout that provides vp and tabLayout through the synthetic view import.
    override fun setLayout(): Int = R.layout.fragment_home_qq

    override fun operate() {

    }

    override fun onMyClick_yq(v: View) {

    }

    override fun requestData() {

    }
}
