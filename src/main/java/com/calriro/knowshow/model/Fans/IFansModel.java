/*
 * Contract for loading paged fan lists and sending a follow request for one user id.
 */
package com.calriro.knowshow.model.Fans;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.FansEntity;

public interface IFansModel {
    void getFansData(int index, HttpDataBack<FansEntity> dataBack);
    void onFans(String id);
}
