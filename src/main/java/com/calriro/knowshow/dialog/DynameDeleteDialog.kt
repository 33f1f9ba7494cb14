/*
 * Bottom-anchored sheet that offers report and/or delete for a dynamic or one of its comments,
 * deciding which to show from type, isMyDynamic and isMyComment. Report opens ReportActivity with
 * userId, publishid and commentid as string extras and then dismisses. Delete dismisses and then
 * hands position back through deleteFun. Cancel only dismisses.
 */
package com.calriro.knowshow.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.calriro.knowshow.R
import com.calriro.knowshow.activity.ReportActivity
import com.calriro.knowshow.base.BaseKotlinDialog
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.visible
import com.video.baselibrary.widget.shapeview.ShapeRelativeLayout

/**
 * deleteFun receives exactly the position passed in here, so the caller can map it back to its own
 * list item. A type of 2 selects the comment visibility rules below; any other value selects the
 * dynamic rules.
 */
class DynameDeleteDialog constructor(
    context: Context,

    var deleteFun: (position: Int) -> Any,

    var position: Int,

    var isMyComment: Boolean = false,

    var isMyDynamic: Boolean = false,

    var type: Int = 1,

    var publishid: String = "",

    var commentid: String = "",

    var userId: String
) : BaseKotlinDialog(context) {

    override fun getLayoutResId(): Int = R.layout.dialog_delete_dynamic

    override fun onViewCreated(view: View) {

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        window?.setGravity(Gravity.BOTTOM)

        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val lp = window?.attributes

        lp?.dimAmount = 0.1f

        // The extras use the keys id, publishid and commentid; publishid and commentid are empty
        // strings unless the caller supplies them.
        findViewById<TextView>(R.id.tv_report).setOnClickListener {

            val intent = Intent(context, ReportActivity::class.java)

            val bundle = Bundle()

            bundle.putString("id", userId)

            bundle.putString("publishid", publishid)

            bundle.putString("commentid", commentid)

            intent.putExtras(bundle)

            context.startActivity(intent)

            dismiss()

        }

        // Because the sheet is dismissed first, deleteFun runs after it closes, and whatever
        // deleteFun returns is ignored.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {

            dismiss()

            deleteFun.invoke(position)

        }

        // The owner of the dynamic always sees delete, plus report and the divider for other
        // people's comments. A non-owner sees delete alone for their own comment, or report alone
        // otherwise. Example: type 2, isMyDynamic true, isMyComment false shows the divider,
        // report and delete.
        if (type == 2) {

            if (isMyDynamic) {

                if (isMyComment) {

                    findViewById<View>(R.id.zw_line).gone()

                    findViewById<TextView>(R.id.tv_report).gone()

                } else {

                    findViewById<View>(R.id.zw_line).visible()

                    findViewById<TextView>(R.id.tv_report).visible()

                }

                findViewById<TextView>(R.id.tv_delete).visible()

            } else {

                if (isMyComment) {

                    findViewById<View>(R.id.zw_line).gone()

                    findViewById<TextView>(R.id.tv_report).gone()

                    findViewById<TextView>(R.id.tv_delete).visible()

                } else {

                    findViewById<View>(R.id.zw_line).gone()

                    findViewById<TextView>(R.id.tv_delete).gone()

                    findViewById<TextView>(R.id.tv_report).visible()

                }

            }

        } else {

            // For any other type, the owner sees delete alone and everyone else sees report alone.
            // The divider stays hidden because only one action shows.
            if (isMyDynamic) {

                findViewById<View>(R.id.zw_line).gone()

                findViewById<TextView>(R.id.tv_report).gone()

                findViewById<TextView>(R.id.tv_delete).visible()

            } else {

                findViewById<View>(R.id.zw_line).gone()

                findViewById<TextView>(R.id.tv_delete).gone()

                findViewById<TextView>(R.id.tv_report).visible()

            }

        }

        // Cancel closes the sheet without calling deleteFun or starting any activity.
        findViewById<ShapeRelativeLayout>(R.id.rl_cancel).setOnClickListener {

            dismiss()

        }

    }

}
