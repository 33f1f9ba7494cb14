/*
 * Fans screen actions: load one page and act on a fan by id.
 */
package com.calriro.knowshow.presenter.Fanspresenter;

public interface IFansPresenter {
    void getFansData(int page);

    void onFans(String id);
}
