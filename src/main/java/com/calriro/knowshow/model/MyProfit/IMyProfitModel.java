/*
 * Declares a paged fetch of profit data, answered through an HttpDataBack.
 */
package com.calriro.knowshow.model.MyProfit;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.MyProfitEntity;

public interface IMyProfitModel {
    void getData(int page
            , HttpDataBack<MyProfitEntity> httpDataBack);
}
