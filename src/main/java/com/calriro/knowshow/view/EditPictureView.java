/*
 * Declares success() and fail(), an AlbumEntity result through showResult, and a separate
 * data-free deleteSuccess() for deletions.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.AlbumEntity;

public interface EditPictureView extends BaseMvpView {
	void success();
	void fail();
	void showResult (AlbumEntity albumResult);
	void deleteSuccess ();
}
