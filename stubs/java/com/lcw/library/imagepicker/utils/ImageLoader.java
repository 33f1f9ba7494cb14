/*
 * Stand-in for the image picker library's ImageLoader interface (com.lcw.library.imagepicker, not
 * served by any registry), which the app's utils/GlideLoader implements.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
