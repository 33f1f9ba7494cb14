package com.calriro.knowshow.presenter.PurchasedPicture;

/**
 * Contract for the purchased pictures list: paged loading and deletion by id.
 */
public interface IPurchasedPicturePresenter {

    void getData(int index);

    void delete(String id);

}
