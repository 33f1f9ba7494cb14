/*
 * Presenter contract for fetching album data for display.
 */
package com.calriro.knowshow.presenter.AlbumPersenter;

public interface IAlbumPersenter {
    //获取相册的数据
    void requestData();
}
