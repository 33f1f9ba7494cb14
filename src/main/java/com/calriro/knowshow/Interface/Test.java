package com.calriro.knowshow.Interface;

/**
 * Single no-argument method.
 */
public interface Test {
    void a();
}
