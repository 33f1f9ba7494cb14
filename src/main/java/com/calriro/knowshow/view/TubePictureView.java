/*
 * Hands an AlbumEntity to showResult, alongside separate data-free success() and fail() callbacks.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.AlbumEntity;

public interface TubePictureView extends BaseMvpView {
	void showResult (AlbumEntity albumResult);
	void fail();
	void success();
}
