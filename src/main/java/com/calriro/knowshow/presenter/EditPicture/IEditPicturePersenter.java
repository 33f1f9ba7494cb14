/*
 * Album screen actions: load, delete and upload using request parameters.
 */
package com.calriro.knowshow.presenter.EditPicture;

import java.util.Map;

public interface IEditPicturePersenter {

    void getData();

    void delete(Map<String, String> param);

    void up(Map<String, String> param);
}
