/*
 * Contract for looking up a user profile by id, answered through a callback.
 */
package com.calriro.knowshow.model.Authentication;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PersonalEntity;

public interface IAuthenticationModel {

    void getData(String id, HttpDataBack<PersonalEntity> back);
}
