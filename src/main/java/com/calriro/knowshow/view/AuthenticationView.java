/*
 * Single callback extending BaseMvpView that hands a PersonalEntity to showResult, with no failure
 * callback declared.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.PersonalEntity;

public interface AuthenticationView extends BaseMvpView {
    void showResult (PersonalEntity personalResult);
}
