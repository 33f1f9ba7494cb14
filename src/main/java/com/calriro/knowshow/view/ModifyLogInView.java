/*
 * Passes a result code String to showResult, or signals failure through the data-free fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface ModifyLogInView extends BaseMvpView {
	void showResult (String resultCode);
	void fail();
}
