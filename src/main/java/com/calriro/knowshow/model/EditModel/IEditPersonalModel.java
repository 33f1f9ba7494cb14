/*
 * Contract for updating the user's profile and for reading it back, both answered through a
 * callback.
 */
package com.calriro.knowshow.model.EditModel;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.EditEntity;
import com.calriro.knowshow.entity.PersonalEntity;

import java.util.Map;

public interface IEditPersonalModel {

    void upDataImage(Map<String, String> map, HttpDataBack<EditEntity> entityHttpDataBack);

    void getData(HttpDataBack<PersonalEntity> back);
}
