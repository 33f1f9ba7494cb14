/*
 * Contract for fetching one page of nearby users, delivered through HttpDataBack.
 */
package com.calriro.knowshow.model.SonNearby;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.SonNearbyEntity;

public interface ISonNearbyModel {
    void getData(int page, HttpDataBack<SonNearbyEntity>back);
}
