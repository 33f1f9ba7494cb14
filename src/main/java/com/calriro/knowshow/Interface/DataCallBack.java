/*
 * Callback reporting success or failure, each carrying one string.
 */
package com.calriro.knowshow.Interface;

public interface DataCallBack {
    void success(String data);
    void fail(String data);
}
