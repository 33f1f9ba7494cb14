/*
 * Contract for a screen that submits a field map with a Context and shows or hides a progress
 * dialog.
 */
package com.calriro.knowshow.presenter.RealName;

import android.content.Context;

import java.util.Map;

public interface IRealNamePersenter {
    void Submit(Map<String,String> map, Context context);
    void showDialog(Context context);
    void dismissDialog();
}
