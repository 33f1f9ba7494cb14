/*
 * Base dialog that inflates getLayoutResId at full width and wrapped height, then hands the root
 * to onViewCreated. It registers itself as its own dismiss listener and forwards to whatever
 * listener callers set. show and dismissAndDestroy do nothing while the host Activity is finishing
 * or destroyed.
 */
package com.calriro.knowshow.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.calriro.knowshow.R

abstract class BaseKotlinDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.custom_dialog_kotlin
) : Dialog(context, themeResId), DialogInterface.OnDismissListener {
    var mOnDismissListener: DialogInterface.OnDismissListener? = null

    init {
        // TAG lives in the companion, so all instances share it, and it holds the class name of
        // the dialog built most recently.
        TAG = javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers' setOnDismissListener only stores the listener while the dialog stays registered
        // as its own listener, and onDismiss forwards to it, so a listener set before or after
        // onCreate is still called.
        super.setOnDismissListener(this)
        val root = View.inflate(context, getLayoutResId(), null)
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val window = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        onViewCreated(root)
    }

    protected abstract fun getLayoutResId(): Int

    protected abstract fun onViewCreated(view: View)
    protected fun onDestroy() {}

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        mOnDismissListener = listener
    }

    fun dismissAndDestroy() {
        // Returns without dismissing when the dialog is not showing or the host Activity is going
        // away; otherwise it dismisses, then runs onDestroy.
        if (!isShowing) {
            return
        }
        val context = context
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        dismiss()
        onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (mOnDismissListener != null) {
            mOnDismissListener!!.onDismiss(dialog)
        }
    }

    protected fun setGravity(gravity: Int) {
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = gravity
            window.attributes = lp
        }
    }

    fun showToast(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        val context = context
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        super.show()
    }

    companion object {
        lateinit var TAG: String
    }
}
