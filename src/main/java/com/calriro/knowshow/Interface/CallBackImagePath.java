/*
 * Single-method callback that receives one string path through getPath.
 */
package com.calriro.knowshow.Interface;

public interface CallBackImagePath {
   void  getPath(String path);
}
