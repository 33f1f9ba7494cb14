package com.calriro.knowshow.presenter.MyPresenter;

public interface IMyPersenter {
    /**
     * Loads the personal center data of the signed-in user.
     */
    void getData(String userId);

}
