/*
 * Single-method callback that passes one boolean state through get.
 */
package com.calriro.knowshow.Interface;

public interface Callkback {
     void  get(boolean state);
}
