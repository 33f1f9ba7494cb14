/*
 * Requests a page of SonNearbyEntity data from the model and passes a successful result straight
 * to the view's showResult. Failures are ignored, so the view gets no callback when a page fails
 * to load.
 */
package com.calriro.knowshow.presenter.SonNearby;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.SonNearbyEntity;
import com.calriro.knowshow.model.SonNearby.SonNearbyModel;
import com.calriro.knowshow.view.SonNearbyView;

public class SonNearbyPersenter extends BaseMvpPresenter<SonNearbyView> implements ISonNearbyPersenter {
    SonNearbyModel model;
    public SonNearbyPersenter(SonNearbyModel model) {
        this.model=model;
    }

    @Override
    public void getData(int page) {
        // Captured up front for use inside the callback.
        SonNearbyView mvpView = getMvpView();
        model.getData(page, new HttpDataBack<SonNearbyEntity>() {
            @Override
            public void success(SonNearbyEntity entry) {
                  mvpView.showResult(entry);
            }

            @Override
            public void fail() {

            }
        });
    }
}
