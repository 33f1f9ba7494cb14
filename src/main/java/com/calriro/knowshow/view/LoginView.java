/*
 * Passes a result String to showResult and a message String to showToast.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface LoginView extends BaseMvpView {
	void showResult(String loginResult);
	void showToast(String msg);
}
