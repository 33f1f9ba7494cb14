/*
 * Contract for loading the user's images and for sending an image update, each reporting through
 * its own callback type.
 */
package com.calriro.knowshow.model.TubePicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.AlbumEntity;

import java.util.Map;

public interface ITubePictureModle {
    void requestData(HttpDataBack<AlbumEntity>data);
    void up(Map<String,String>map,CallBack callBack);
}
