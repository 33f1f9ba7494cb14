/*
 * Actions a profile-editing screen asks for: sex and birthday selection, image upload with
 * parameters, and loading current data.
 */
package com.calriro.knowshow.presenter.EditPersonal;

import android.content.Context;

import java.util.Map;

public interface IEditPersonalPresenter {
    void showSex(Context context);

    void upDataImage(Map<String,String> param);

    void showBirthDay(Context context);

    void getData();
}
