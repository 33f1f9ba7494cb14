/*
 * Callback reporting an outcome: success with no data, or failure with a string.
 */
package com.calriro.knowshow.Interface;

public interface CallBack {
    void success();
    void fail(String data);
}
