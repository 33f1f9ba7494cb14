/*
 * Holds at most one view: attachView replaces it, and after detachView getMvpView returns null
 * until the next attach.
 */
package com.calriro.knowshow.base;

import com.calriro.knowshow.presenter.Presenter;

public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {

    private V mvpView;

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
