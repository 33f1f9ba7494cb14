/*
 * Bottom action sheet, built entirely in init, for one DynamicBean, with report, like and chat
 * entries. Report launches ReportActivity with the bean's userid and id as strings. Like and chat
 * run the caller's callbacks and then dismiss. The like entry is hidden once the bean is already
 * liked.
 */
package com.calriro.knowshow.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.ReportActivity
import com.calriro.knowshow.entity.DynamicBean
import com.video.baselibrary.widget.shapeview.ShapeRelativeLayout

class DynamicDialog(
    private val context: Activity,
    private val likeFun: () -> Any,
    private val chatFun: () -> Any,
    private val dynamicBean: DynamicBean
) : Dialog(context, R.style.DefaultFullScreenDialogAnimation1) {

    /**
     * The layout is inflated with no parent, so the root layout params of dialog_dynamic are
     * dropped and the window size set in init governs.
     */
    private val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dynamic, null)

    init {

        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // requestWindowFeature has to run before setContentView, or the platform rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        this.setContentView(view)

        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        window!!.setGravity(Gravity.BOTTOM)

        this.setCancelable(true)

        this.setCanceledOnTouchOutside(true)

        // The attributes are written back to the window so that the 0.6 dim amount is applied.
        val lp = window!!.attributes

        lp.dimAmount = 0.6f

        window!!.attributes = lp

        findViewById<ShapeRelativeLayout>(R.id.rl_cancel).setOnClickListener {

            dismiss()

        }

        findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {

            val intent = Intent(context, ReportActivity::class.java)

            val bundle = Bundle()

            // These are the same extra keys the delete sheet uses, but no commentid is passed, so
            // the report targets the whole dynamic.
            bundle.putString("id", dynamicBean.userid.toString())

            bundle.putString("publishid", dynamicBean.id.toString())

            intent.putExtras(bundle)

            context.startActivity(intent)

            dismiss()

        }

        // An islike value above 0 hides the like entry; the !! requires islike to be non-null when
        // the dialog is built.
        if (dynamicBean.islike!! > 0) {

            findViewById<LinearLayout>(R.id.ll_like).visibility = View.GONE

        }

        findViewById<LinearLayout>(R.id.ll_like).setOnClickListener {

            likeFun.invoke()

            dismiss()

        }

        findViewById<LinearLayout>(R.id.ll_chat).setOnClickListener {

            chatFun.invoke()

            dismiss()

        }

    }

}
