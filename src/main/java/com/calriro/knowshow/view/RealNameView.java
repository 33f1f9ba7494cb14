/*
 * Outcome-only callbacks on top of BaseMvpView: success() or fail(), neither carrying data.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface RealNameView extends BaseMvpView {
	void success();
	void fail();
}
