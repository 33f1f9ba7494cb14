/*
 * Loads album data through AlbumModle and shows either the returned AlbumEntity or a failure state
 * on the attached AlbumView.
 */
package com.calriro.knowshow.presenter.AlbumPersenter;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.model.AlbumModle.AlbumModle;
import com.calriro.knowshow.view.AlbumView;

public class AlbumPersenter extends BaseMvpPresenter<AlbumView> implements IAlbumPersenter {
    /**
     * Injected through the constructor and used for every request.
     */
    AlbumModle modle;

    public AlbumPersenter(AlbumModle modle){
        this.modle= modle;
    }
    @Override
    public void requestData() {
        // Read before the asynchronous call, so the callbacks report to the view attached at
        // request time.
        final AlbumView mvpView = getMvpView();
        modle.requestData(new HttpDataBack<AlbumEntity>() {
            @Override
            public void success(AlbumEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {
                mvpView.showFail();
            }
        });
    }
}
