/*
 * Callback with two no-argument actions, sendMessage and recovery.
 */
package com.calriro.knowshow.Interface;

public interface ViewCallBack {
    void  sendMessage();
    void  recovery();
}
