/*
 * The one callback every presenter view must offer: showing a loading message.
 */
package com.calriro.knowshow.base;

public interface BaseMvpView {
    void showLoading(String msg);
}
