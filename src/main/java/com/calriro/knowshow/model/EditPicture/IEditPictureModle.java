/*
 * Contract for listing album images and for deleting or updating them with caller-supplied
 * parameters, each answered through a callback.
 */
package com.calriro.knowshow.model.EditPicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.AlbumEntity;

import java.util.Map;

public interface IEditPictureModle {
    void requestData(HttpDataBack<AlbumEntity> data);

    void delete(Map<String,String> param, CallBack callBack);

    void up(Map<String,String> param, CallBack callBack);
}
