/*
 * Adds a PersonalEntity result to success() and fail(), plus separate String callbacks for
 * birthday and sex.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.PersonalEntity;

public interface EditPersonalView extends BaseMvpView {
    void success();
    void fail();
    void showBirthDay (String birthDay);
    void showSex (String sex);
    void showResult (PersonalEntity personalResult);
}
