/*
 * Album-detail contract: requestData loads the user's album as an AlbumEntity, and up submits an
 * image update built from caller-given fields.
 */
package com.calriro.knowshow.model.AlbDetails;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.AlbumEntity;

import java.util.Map;

public interface IAlbDetailsModle {
    void requestData(HttpDataBack<AlbumEntity> data);

    void up(final Map<String, String> params, CallBack callBack);
}
