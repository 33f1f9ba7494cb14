/*
 * Declares a submit that takes a form map, a Context and a callback.
 */
package com.calriro.knowshow.model.RealName;

import android.content.Context;

import com.calriro.knowshow.Interface.CallBack;

import java.util.Map;

public interface IRealNameModel {
    void Submit( Map<String, String> map , Context context , CallBack callBack);

}
