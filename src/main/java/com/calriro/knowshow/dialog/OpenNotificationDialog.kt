/*
 * Dimmed dialog that asks the user to enable notifications. Cancel dismisses it, while done passes
 * the Activity to NotifyKotlinUtil.GotoSetting and leaves the dialog open.
 */
package com.calriro.knowshow.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.calriro.knowshow.R
import com.calriro.knowshow.base.BaseKotlinDialog
import com.video.baselibrary.widget.shapeview.ShapeTextView
import com.video.jetpcckstudy.utils.NotifyKotlinUtil

class OpenNotificationDialog constructor(context: Activity) :
    BaseKotlinDialog(context) {

    /**
     * activity keeps the constructor's Activity so the done click can hand it to GotoSetting.
     */
    var activity = context

    override fun getLayoutResId(): Int = R.layout.dialog_open_notify

    override fun onViewCreated(view: View) {

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val lp = window?.attributes

        lp?.dimAmount = 0.6f


        findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener {

            dismiss()

        }

        // Done does not dismiss, so the dialog is still showing when the user comes back from
        // settings.
        findViewById<ShapeTextView>(R.id.tv_done).setOnClickListener {

            NotifyKotlinUtil.GotoSetting(activity)

        }

    }

}
