/*
 * Hands a FollowEntity to showResult, or signals failure through the data-free fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.FollowEntity;

public interface FollowView extends BaseMvpView {
	void showResult (FollowEntity followResult);
	void fail();
}
