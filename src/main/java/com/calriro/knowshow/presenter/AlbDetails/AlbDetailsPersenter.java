/*
 * Presents album details by passing loading and picture upload to AlbDetailsModle and forwarding
 * the results to the attached AlbDetailsView.
 */
package com.calriro.knowshow.presenter.AlbDetails;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.model.AlbDetails.AlbDetailsModle;
import com.calriro.knowshow.view.AlbDetailsView;

import java.util.Map;

public class AlbDetailsPersenter extends BaseMvpPresenter<AlbDetailsView> implements IAlbDetailsPersenter {
    /**
     * Supplied through the constructor, and every request goes through it.
     */
    AlbDetailsModle modle;
    public AlbDetailsPersenter(AlbDetailsModle modle){
        this.modle= modle;
    }

    @Override
    public void getData() {
        // Captured once, so the callbacks report to the view attached when the request started.
        final AlbDetailsView mvpView = getMvpView();
        modle.requestData(new HttpDataBack<AlbumEntity>() {
            @Override
            public void success(AlbumEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });

    }

    @Override
    public void up(Map<String, String> map) {
        final AlbDetailsView mvpView = getMvpView();
        // Upload results map to the view's success() and fail() without carrying any data.
        modle.up(map, new CallBack() {
            @Override
            public void success() {
                mvpView.success();
            }

            @Override
            public void fail(String msg) {
                // The model's failure message is dropped, so the view only learns that the upload
                // failed.
                mvpView.fail();
            }
        });
    }
}
