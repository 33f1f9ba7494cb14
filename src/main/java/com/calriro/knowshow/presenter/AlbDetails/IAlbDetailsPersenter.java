/*
 * Presenter contract for loading album details and uploading pictures.
 */
package com.calriro.knowshow.presenter.AlbDetails;

import java.util.Map;

public interface IAlbDetailsPersenter {
    //请求数据
    void getData();
    //上传图片
    void up(Map<String, String> map);
}
