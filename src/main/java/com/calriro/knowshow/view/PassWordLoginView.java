/*
 * Hands a DataVerificationEntity to showResult, or signals failure through the data-free fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.DataVerificationEntity;

public interface PassWordLoginView extends BaseMvpView {
	void showResult (DataVerificationEntity dataVerificationEntity);
	void fail ();
}
