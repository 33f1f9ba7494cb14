/*
 * Contract for loading the current user's album as an AlbumEntity.
 */
package com.calriro.knowshow.model.AlbumModle;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.AlbumEntity;

public interface IAlbumModle {
    void requestData(HttpDataBack<AlbumEntity> data);
}
