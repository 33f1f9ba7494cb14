/*
 * Single-method callback that signals success without any arguments.
 */
package com.calriro.knowshow.Interface;

public interface SonNeardyCallBack {
   void success();
}
