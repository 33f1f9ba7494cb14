/*
 * Hands a PuechasedPictureEntity to showResult, alongside separate data-free fail() and
 * deleteSuccess() callbacks.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.PuechasedPictureEntity;

public interface PurchasedPictureView extends BaseMvpView {
	void showResult (PuechasedPictureEntity puechasedPictureResult);
	void fail();
	void deleteSuccess();
}
