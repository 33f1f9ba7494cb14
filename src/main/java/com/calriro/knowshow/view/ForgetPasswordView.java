/*
 * Delivers a String through showResult, alongside data-free fail() and passWord() callbacks.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface ForgetPasswordView extends BaseMvpView {
	void showResult (String result);
	void fail ();
    void passWord ();
}
