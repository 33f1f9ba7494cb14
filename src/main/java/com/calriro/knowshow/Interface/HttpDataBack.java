/*
 * Generic callback that delivers a typed result on success or signals failure without data.
 */
package com.calriro.knowshow.Interface;

public interface HttpDataBack<T> {
     void  success(T data);
     void fail();
}
