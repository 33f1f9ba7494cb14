/*
 * Single-method callback that receives an int position through remove.
 */
package com.calriro.knowshow.Interface;

public interface HornBcak {
     void  remove(int position);
}
