/*
 * Declares fetching a user profile by id, and a fire-and-forget post for any action.
 */
package com.calriro.knowshow.model.Personal;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.PersonalEntity;

import java.util.Map;

public interface IPersonalModel {


    void getData(String userId ,HttpDataBack<PersonalEntity> back);

    void sendOutData(String action, Map<String,String> map);

}
