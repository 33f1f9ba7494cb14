/*
 * Delivers a MatchingEntity through data(), or signals failure through fail(), which carries
 * nothing.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.MatchingEntity;

public interface MatchingView extends BaseMvpView {
	void data(MatchingEntity matchingEntity);
	void fail();
}
