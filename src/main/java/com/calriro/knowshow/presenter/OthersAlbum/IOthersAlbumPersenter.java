/*
 * Contract for another user's album screen: data load, payment and product load.
 */
package com.calriro.knowshow.presenter.OthersAlbum;

import java.util.Map;

public interface IOthersAlbumPersenter {
    void getData(Map<String, String> map);

    void pay(Map<String, String> map);

    void getproduct();
}
