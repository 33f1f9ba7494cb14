package com.calriro.knowshow.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a comma-separated list of image paths, as the server stores them, into a list
 * (the work of CommonUtil.kt's getPicList).
 */
public class ImageStringSpilt {

    public static List<String> getImage(String images) {
        if (images == null) {
            return new ArrayList<>();
        }
        return CommonUtilKt.getPicList(images);
    }
}
