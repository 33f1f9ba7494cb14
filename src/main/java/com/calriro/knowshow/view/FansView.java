/*
 * Hands a FansEntity to showResult, or signals failure through the data-free fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.FansEntity;

public interface FansView extends BaseMvpView {
	void showResult (FansEntity fansResult);
	void fail ();
}
