/*
 * Contract for loading album data and uploading a map of string fields.
 */
package com.calriro.knowshow.presenter.TubePicture;

import java.util.Map;

public interface ITubePicturePersenter {
     void getData();
     void up(Map<String,String> map);
}
