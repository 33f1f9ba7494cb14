/*
 * Compound view holding a like button and a chat button, of which only one is shown. setOnClickFun
 * wires both clicks to the given lambdas, and init chooses which button is visible.
 */
package com.calriro.knowshow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.calriro.knowshow.R

class OperatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_operat, this)
    }

    //第三种传递写法
    var method: () -> Unit = {
        println("函数 回调 -- 第3种传递写法")
    }
    var likeFun: () -> Any = {}
    /**
     * The likeFun parameter shadows the property of the same name, and the click runs the
     * parameter.
     */
    fun setOnClickFun(likeFun: () -> Unit, chatFun: () -> Unit){
        findViewById<RelativeLayout>(R.id.rl_like).setOnClickListener {
            likeFun()
        }
        findViewById<RelativeLayout>(R.id.rl_chat).setOnClickListener {
            chatFun()
        }
    }
    /**
     * Passing true shows chat and hides like, and passing false does the reverse.
     */
    fun init(isLike:Boolean){
        findViewById<RelativeLayout>(R.id.rl_like).visibility = if(isLike) View.GONE else View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_chat).visibility = if(isLike) View.VISIBLE else View.GONE
    }
}
