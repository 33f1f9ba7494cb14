/*
 * Passes a result code String to showResult and a message String to showToast.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface VerificationView extends BaseMvpView {
	void showResult (String resultCode);
	void showToast (String msg);
}
