/*
 * Takes String results through showResult and register, and signals failure through fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface RegisterView extends BaseMvpView {
    void showResult(String loginResult);
    void register (String registerResult);
    void fail ();
}
