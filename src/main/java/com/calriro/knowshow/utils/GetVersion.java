/*
 * Looks up the package info of the application context from MyApplication and returns its
 * versionName, or an empty string when the package lookup fails.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calriro.knowshow.appmanager.MyApplication;

/**
 * The app's version name, as the manifest gives it.
 */
public class GetVersion {

    public static String getVersionName() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
