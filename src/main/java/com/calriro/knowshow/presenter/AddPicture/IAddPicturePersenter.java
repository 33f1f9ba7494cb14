/*
 * Presenter contract for uploading pictures described by a string map.
 */
package com.calriro.knowshow.presenter.AddPicture;

import java.util.Map;

public interface IAddPicturePersenter {
    //上传图片的
    void up(Map<String, String> map);

}
