/*
 * Hands a BlackListEntity to showResult, or signals failure through fail(), which carries no data.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.BlackListEntity;

public interface BlackListView extends BaseMvpView {
	void showResult (BlackListEntity blackListResult);
	void fail ();
}
