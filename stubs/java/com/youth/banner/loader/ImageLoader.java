/*
 * Stand-in for youth banner 1.x's ImageLoader (not served by any registry): shows one banner image
 * in the ImageView the banner gives it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
