/*
 * Model contract for saving a nickname and signature and for choosing a date, both reporting
 * through DataCallBack.
 */
package com.calriro.knowshow.model.perfect;

import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;

public interface IPerfectModel {
    void perfect(String nickName, String signature, DataCallBack callBack);
    void time(Context context, DataCallBack callBack);
}
