/*
 * A title bar that inflates its own layout, styles the title from XML attributes and forwards taps
 * on the start image and end button to a TopClick listener. After construction, callers set up the
 * end area as either an image or text. The listener can be set at any time, because each tap reads
 * it when it happens.
 */
package com.calriro.knowshow.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.calriro.knowshow.R
import com.calriro.knowshow.utils.DisplayUtils
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.visible
import kotlinx.android.synthetic.main.cp_view_title_bar.view.*

class TopMenuBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface TopClick {
        fun clickStart()
        fun clickEnd()
    }

    var myContext: Context = context
    lateinit var inflater: LayoutInflater
    lateinit var constraintLayout: ConstraintLayout
    var topClickListener: TopClick ?= null

    var typedArray : TypedArray

    init {
        // The attributes must be read before init(), because init() takes the title size, color
        // and text from them.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopMenuBar)
        init()
    }


    fun init() {
        //加载布局
        removeAllViews()
        inflater = LayoutInflater.from(context)
        constraintLayout = inflater.inflate(R.layout.cp_view_title_bar, this) as ConstraintLayout
        // The title size is read as a size in sp, defaulting to 17 when unset.
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, typedArray.getInteger(R.styleable.TopMenuBar_topMenuTitleSize,17).toFloat())
        title_text.setTextColor(
            typedArray.getColor(
                R.styleable.TopMenuBar_topMenuTitleColor,
                ContextCompat.getColor(myContext, R.color.topMenuTitleBlack)
            )
        )
        // The title text may be unset, which leaves the title empty.
        title_text.text = typedArray.getString(R.styleable.TopMenuBar_topMenuTitleText)

        // With no listener set, taps do nothing.
        startImg.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                topClickListener?.clickStart()
            }
        })
        endBt.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                topClickListener?.clickEnd()
            }

        })
    }

    fun setTitle(title: String): TopMenuBar {
        title_text.text = title
        return this
    }

    fun initEndImag(w: Int, h: Int, drawableId: Int) {
        endBt.visibility = View.VISIBLE
        endImg.apply {
            val layoutParams = this.layoutParams
            // w and h are in dp and are converted to pixels for the current display.
            layoutParams.width = DisplayUtils.dip2px(this@TopMenuBar.context, w)
            layoutParams.height = DisplayUtils.dip2px(this@TopMenuBar.context, h)
        }
        endImg.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    fun initStartImag(w: Int, h: Int, drawableId: Int) {
        startImg.apply {
            val layoutParams = this.layoutParams
            // Each side gets 20 dp of padding on top of the request, so w = 24 gives a 44 dp wide
            // view.
            layoutParams.width = DisplayUtils.dip2px(this@TopMenuBar.context, w + 20)
            layoutParams.height = DisplayUtils.dip2px(this@TopMenuBar.context, h + 20)
        }
        startImg.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    fun setTopClick(topClick: TopClick) {
        this.topClickListener = topClick
    }

    fun setEndText(text: String) {
        endBt.visible()
        // Puts the end area into text mode by hiding the image and showing the text.
        endImg.gone()
        endTv.text = text
        endTv.visible()
    }

    fun setEndGone(){
        endBt.visibility = View.GONE
    }

    fun setEndBtEnable(enable:Boolean){
        endBt.isEnabled = enable
        // The text's selected state is the inverse of enabled, so a disabled button shows its text
        // as selected.
        endTv.isSelected = !enable
    }
    override fun onClick(v: View?) {
        if(v == startImg){
            topClickListener?.clickStart()
        }else if(v == endBt){
            topClickListener?.clickEnd()
        }
    }

    // Returns the end text view so callers can style it directly.
    fun getEndTv() = endTv

}
