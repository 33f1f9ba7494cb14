package com.calriro.knowshow.model.PurchasedPicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PuechasedPictureEntity;

public interface IPurchasedPictureModel {
    /**
     * page is sent as its decimal string; the meaning of its values rests with the server.
     */
    void getData(int page,HttpDataBack<PuechasedPictureEntity> httpDataBack);
    /**
     * ids, the purchased images' ids joined by commas, are sent as the "name" field.
     */
    void delete(String ids , CallBack callBack);
}
