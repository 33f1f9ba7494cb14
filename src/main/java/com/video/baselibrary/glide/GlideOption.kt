/*
 * Builds Glide RequestOptions for avatars and ordinary pictures. Both center-crop the image and
 * show one fixed image while loading and on error, and they resize only when a size is given.
 */
package com.video.baselibrary.glide

import com.calriro.knowshow.R
import com.bumptech.glide.request.RequestOptions
import com.video.baselibrary.ext.toPx

object GlideOption {
    fun normalHeadOption(width: Int?, height: Int?): RequestOptions {
        return RequestOptions().centerCrop().placeholder(R.mipmap.b_head_fila).error(R.mipmap.b_head_fila)
            .apply {
                // Override applies only when width and height are both non-null, so passing 40 and
                // null leaves the size unset.
                width?.run {
                    height?.run {
                        override(toPx(width), toPx(height))
                    }
                }
            }
    }

    fun normalPicOption(width: Int?, height: Int?): RequestOptions {
        return RequestOptions().centerCrop().placeholder(R.mipmap.mask).error(R.mipmap.mask)
            .apply {
                width?.run {
                    height?.run {
                        override(toPx(width), toPx(height))
                    }
                }
            }
    }
}
