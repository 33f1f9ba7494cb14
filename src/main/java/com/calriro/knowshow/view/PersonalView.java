/*
 * Hands a PersonalEntity to showResult and a message String to showToast.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.PersonalEntity;

public interface PersonalView extends BaseMvpView {
    void showResult(PersonalEntity personalEntity);
    void showToast (String msg);
}
