/*
 * Contract for loading one numbered page of data.
 */
package com.calriro.knowshow.presenter.SonNearby;

public interface ISonNearbyPersenter {
     void getData(int page);
}
