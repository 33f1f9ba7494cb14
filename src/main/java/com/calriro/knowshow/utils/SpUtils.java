package com.calriro.knowshow.utils;

import android.content.Context;

import com.calriro.knowshow.appmanager.MyApplication;

/**
 * Keeps a per-user count in shared preferences; MainActivity sets it back once a day.
 */
public class SpUtils {

    public static void upSP(int value, String userId) {
        MyApplication.getContext().getSharedPreferences("sp", Context.MODE_PRIVATE)
                .edit().putInt(String.valueOf(userId), value).apply();
    }
}
