/*
 * Single callback under BaseMvpView that hands a PersonalEntity to showResult.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.PersonalEntity;

public interface MyView extends BaseMvpView {
    void showResult (PersonalEntity myResult);
}
