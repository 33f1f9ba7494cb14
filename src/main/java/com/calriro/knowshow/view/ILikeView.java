/*
 * Hands an IILikeEntity to showResult, or signals failure through the data-free fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.IILikeEntity;

public interface ILikeView extends BaseMvpView {
	void showResult (IILikeEntity iILikeResult);
	void fail ();
}
