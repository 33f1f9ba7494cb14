/*
 * Sets up every screen that extends it. onCreate locks the screen to portrait unless
 * isDialogActivity is true, inflates getLayoutResId and applies status-bar styling. It then calls
 * getIntentData_yq, initView_yq, initTitleBar_yq and initData_yq in that order, and a subclass may
 * set isInitFalse while reading intent data to stop the last three steps. Clicks reach
 * onMyClick_yq only when the shared isContinuousClick check passes, and a single lazily created
 * CustomDialog serves as the progress dialog.
 */
package com.calriro.knowshow.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.calriro.knowshow.R
import com.calriro.knowshow.dialog.CustomDialog
import com.calriro.knowshow.statusbar.CP_StatusBarUtil
import com.calriro.knowshow.utils.isContinuousClick
import com.calriro.knowshow.utils.lastClickTime
import com.calriro.knowshow.utils.log

abstract class BaseActivityKt : AppCompatActivity(), View.OnClickListener {
    private var customDialog: CustomDialog? = null
    lateinit var activity: BaseActivityKt
    var isInitFalse = false
    var TAG: String? = null

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isDialogActivity) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        activity = this
        setContentView(View.inflate(this, getLayoutResId(), null))
        CP_StatusBarUtil.setTranslucentStatus(this)
        // When setStatusBarDarkTheme reports false, the status bar gets R.color.black_translucent
        // instead.
        if (!CP_StatusBarUtil.setStatusBarDarkTheme(
                this,
                true
            )
        ) {
            CP_StatusBarUtil.setWindowStatusBarColor(
                this,
                R.color.black_translucent
            )
        }
        // getFitStatusBar returns true by default, so the root view is set to fit system windows
        // only when a subclass overrides it to return false.
        if (!getFitStatusBar()) {
            CP_StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        }
        TAG = "MyLog" + this.javaClass.simpleName
        log(TAG!!,  "----------->onCreate")
        getIntentData_yq()
        // isInitFalse is read after getIntentData_yq, so setting it there skips view, title-bar
        // and data setup; the content view is already set by then.
        if (isInitFalse) {
            return
        }
        initView_yq()
        initTitleBar_yq()
        initData_yq()
    }

    override fun onClick(v: View) {
        if (!isContinuousClick) {
            onMyClick_yq(v)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Clears the shared lastClickTime whenever this screen pauses.
        lastClickTime = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        log(TAG!!,  "----------->onDestroy")
    }

    protected abstract fun getLayoutResId(): Int

    protected open fun initTitleBar_yq() {
    }

    protected abstract fun initView_yq()

    protected open fun getIntentData_yq() {}

    protected abstract fun onMyClick_yq(v: View)

    protected abstract fun initData_yq()

    protected open fun getFitStatusBar(): Boolean {
        return true
    }

    fun showDialog(text: String = "正在上传...") {
        // An existing dialog is reused, so text only applies when none exists yet; dismissDialog
        // drops the dialog, so the next call builds one with the new text.
        if (customDialog == null) {
            customDialog = CustomDialog(this, text)
        }
        customDialog?.show()
    }

    fun dismissDialog() {
        if (customDialog != null && customDialog!!.isShowing) {
            customDialog!!.dismiss()
        }
        customDialog = null
    }

    open val isDialogActivity: Boolean
        get() = false

    open fun mystartActivity(cls: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, cls!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    protected open fun mystartActivity(action: String?, uri: Uri?) {
        startActivity(Intent(action, uri))
    }

    protected open fun mystartResultActivity(cls: Class<*>?, code: Int) {
        val intent = Intent()
        intent.setClass(this, cls!!)
        startActivityForResult(intent, code)
    }

}
