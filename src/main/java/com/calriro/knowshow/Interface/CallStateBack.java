/*
 * Single-method callback whose success method receives one string value.
 */
package com.calriro.knowshow.Interface;

public interface CallStateBack {
     void  success(String string);
}
