package com.calriro.knowshow.presenter.MyPresenter;

public interface IMyPersenter {
    /**
     * Loads the personal center data for this token.
     */
    void getData(String token);

}
