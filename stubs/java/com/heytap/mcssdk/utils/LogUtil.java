/*
 * Stand-in for the push SDK's LogUtil (com.heytap.mcssdk.utils), which no registry serves: writes
 * to android.util.Log.
 */
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
