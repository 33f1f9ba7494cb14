/*
 * Declares a request built from a map and reported through a CallBack.
 */
package com.calriro.knowshow.model.NewlyBuild;

import com.calriro.knowshow.Interface.CallBack;

import java.util.Map;

public interface INewlyBuildModle {
    void startEstablish(Map<String, String> map, CallBack callBack);
}
