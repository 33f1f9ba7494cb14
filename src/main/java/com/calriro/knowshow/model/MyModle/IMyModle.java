/*
 * Declares a fetch of a user's PersonalEntity, answered through an HttpDataBack.
 */
package com.calriro.knowshow.model.MyModle;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PersonalEntity;

public interface IMyModle {
    void getData(String userId, HttpDataBack<PersonalEntity> httpDataBack);
}
