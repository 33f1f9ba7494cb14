/*
 * Passes a String result to showResult and a message String to showToast.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface HeadportraitView extends BaseMvpView {
    void showResult (String stringResult);
    void showToast (String msg);
}
