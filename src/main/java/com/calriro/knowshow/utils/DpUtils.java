package com.calriro.knowshow.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion, with a given context or with the system display.
 */
public class DpUtils {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int Dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
