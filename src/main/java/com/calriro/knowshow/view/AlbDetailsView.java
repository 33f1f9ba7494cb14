/*
 * Reports an outcome through data-free success() or fail(), and separately hands an AlbumEntity to
 * showResult.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.AlbumEntity;

public interface AlbDetailsView extends BaseMvpView {
    void success();
    void fail();
    void showResult(AlbumEntity albumEntity);
}
