package com.calriro.knowshow.presenter.PurchasedPicture;

/**
 * Contract for the purchased pictures list: paged loading and deletion by ids joined with commas.
 */
public interface IPurchasedPicturePresenter {

    void getData(int page);

    void delete(String ids);

}
