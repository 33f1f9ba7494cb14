/*
 * Hands an AlbumEntity to showResult, or signals failure through showFail(), which carries no
 * data.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.AlbumEntity;

public interface AlbumView extends BaseMvpView {
	void showResult(AlbumEntity albumResult);
	void showFail();
}
