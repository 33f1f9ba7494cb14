/*
 * Hosts a two-page pager of feed fragments with a tab strip, restyles tab titles on page change,
 * and opens a release screen whose OK result refreshes the visible page. initView_yq fills
 * fragmentList, attaches the adapter and tab strip, and registers the page listener. operate wires
 * the release button. onActivityResult finds the shown page in the same fragmentList through
 * vp.currentItem, so list index and pager position must match. selectPosition is shared by the
 * listener and tableIsSelect as the before-then-after index.
 */
package com.calriro.knowshow.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.calriro.knowshow.R
import com.calriro.knowshow.adapter.FragmentPagerAdapter
import com.calriro.knowshow.base.BaseFragmentKt
import com.calriro.knowshow.fragment.dynamic.DynamicBaseFragment
import com.calriro.knowshow.fragment.dynamic.NearbyDynamicFragment
import com.calriro.knowshow.fragment.dynamic.NewDynamicFragment
import com.calriro.knowshow.ui.ReleseActivity
import com.calriro.knowshow.utils.DisplayUtils
import com.calriro.knowshow.utils.log
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_dynamic_qq.*

class DynamicFragmentKt :BaseFragmentKt(){
    override fun setLayout(): Int {
        return R.layout.fragment_dynamic_qq
    }

    override fun onMyClick_yq(v: View) {
    }

    override fun requestData() {
    }

    var selectPosition =0
    // Kept as a field, not a local, so onActivityResult can reach the page fragments by pager
    // index.
    var fragmentList = ArrayList<Fragment>()

    override fun initView_yq() {
            fragmentList.add(NewDynamicFragment())
        fragmentList.add(NearbyDynamicFragment())
        var array = resources.getStringArray(R.array.yq_dynamicList)
        var list = array.toMutableList()
        vp.adapter=FragmentPagerAdapter(childFragmentManager,fragmentList)
        // Three exceeds the two pages, so both pages stay created the whole time.
        vp.offscreenPageLimit=3
        tabLayout.setViewPager(
            vp,
            list.toTypedArray()
        )
        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Without a title view for the current index the listener returns early and
                // selectPosition is left unchanged.
                if(tabLayout.getTitleView(selectPosition)==null){
                    return
                }
                // Reset the old tab before moving selectPosition, then highlight the new one.
                // Going from 1 to 0 makes tab 1 normal and tab 0 bold.
                tableIsSelect(false)
                selectPosition = position
                tableIsSelect(true)
            }
        })
    }

    // Works only on the tab at selectPosition: false applies NoSelectSize, normal weight and
    // tabnoselect, true applies SelectSize, bold and tabselect. activity!! throws if the fragment
    // is detached.
    fun tableIsSelect(selected : Boolean){
        if(!selected){
            tabLayout.getTitleView(selectPosition).setTextSize(
                DisplayUtils.px2sp(activity!!, resources.getDimension(R.dimen.NoSelectSize)));
            tabLayout.getTitleView(selectPosition).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabLayout.getTitleView(selectPosition).setTextColor(
                ContextCompat.getColor(activity!!, R.color.tabnoselect))
        }else{
            tabLayout.getTitleView(selectPosition).setTextSize(
                DisplayUtils.px2sp(activity!!, resources.getDimension(R.dimen.SelectSize)));
            tabLayout.getTitleView(selectPosition).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabLayout.getTitleView(selectPosition).setTextColor(
                ContextCompat.getColor(activity!!, R.color.tabselect))
        }
    }

    override fun operate() {
        iv_toRelease.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // No extras are passed. onActivityResult below reacts only to REQUESTCODE with
                // RESULT_OK.
                mystartActivityForResult(ReleseActivity::class.java,null)
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs both codes on every result, including ones that are then ignored.
        log("onActivityResult","返回值$requestCode--${resultCode}")
        // Any other request code, or a cancelled result, leaves the pages untouched.
        if(requestCode == REQUESTCODE){
            if(resultCode == Activity.RESULT_OK){
                // vp.currentItem picks the shown page from fragmentList, for example 1 gives the
                // NearbyDynamicFragment. The cast throws if that fragment is not a
                // DynamicBaseFragment, and view!! throws if its view is gone. autoRefresh then
                // starts the refresh on its refresh_layout.
                log("onActivityResult","做刷新")
                (fragmentList[vp.currentItem] as DynamicBaseFragment).view!!
                    .findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
        }

    }
}
