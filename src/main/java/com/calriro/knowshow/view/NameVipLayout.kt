/*
 * Compound view that inflates a name row with two badge icons. The name size comes from the
 * nameVipSize attribute, with a default of 18. setName fills in the name and then calls
 * isShowVip, which sets each badge from TimeUtils.isExpired on that badge's expiry time and flag.
 */
package com.calriro.knowshow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calriro.knowshow.R
import com.calriro.knowshow.entity.Userbean
import com.calriro.knowshow.utils.TimeUtils
import com.calriro.knowshow.utils.log

class NameVipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_name_vip, this)
        val attr = context.obtainStyledAttributes(attrs, R.styleable.NameVipLayout)
        log("111--",attr.getInt(R.styleable.NameVipLayout_nameVipSize, 18).toString())
        // setTextSize with a float uses sp units, so the default gives 18sp text.
        findViewById<TextView>(R.id.tv_name1).setTextSize(attr.getInt(R.styleable.NameVipLayout_nameVipSize,18).toFloat())
    }

    /**
     * 显示图标角标
     */
    fun isShowVip(bean: Userbean){
        // A badge is GONE when isExpired returns true, and VISIBLE otherwise.
        findViewById<ImageView>(R.id.iv_isvip1).visibility = if(TimeUtils.isExpired(bean.ispayEfftime,bean.ispay)) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_isprivilege1).visibility = if(TimeUtils.isExpired(bean.isprivilegeEfftime,bean.isprivilege)) View.GONE else View.VISIBLE
    }

    fun setName(bean: Userbean){
        findViewById<TextView>(R.id.tv_name1).text = bean.name
        isShowVip(bean)
    }
}
