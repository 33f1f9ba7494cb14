/*
 * Generic presenter contract for binding a view of type V and later releasing it.
 */
package com.calriro.knowshow.presenter;

public interface Presenter<V> {
    void attachView(V view);
    void detachView();
}
