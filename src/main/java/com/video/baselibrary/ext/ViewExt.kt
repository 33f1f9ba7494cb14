/*
 * Small view helpers: hide or show a view, load a picture or an avatar with the app's Glide
 * options, and convert dp to pixels with the system display density.
 */
package com.video.baselibrary.ext

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.video.baselibrary.glide.GlideOption

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun ImageView.loadPic(url: Any?) {
    Glide.with(context).load(url).apply(GlideOption.normalPicOption(null, null)).into(this)
}

fun ImageView.loadHead(url: Any?) {
    Glide.with(context).load(url).apply(GlideOption.normalHeadOption(null, null)).into(this)
}

fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
