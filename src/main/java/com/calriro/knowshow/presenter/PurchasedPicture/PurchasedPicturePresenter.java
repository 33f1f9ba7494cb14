/*
 * Manages the purchased pictures list by loading pages and deleting items through the model and
 * reporting the results to the view. Loads and deletions share one failure method on the view, so
 * the view cannot tell which request failed.
 */
package com.calriro.knowshow.presenter.PurchasedPicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.PuechasedPictureEntity;
import com.calriro.knowshow.model.PurchasedPicture.PurchasedPictureModel;
import com.calriro.knowshow.view.PurchasedPictureView;

public class PurchasedPicturePresenter extends BaseMvpPresenter<PurchasedPictureView> implements IPurchasedPicturePresenter {


    PurchasedPictureModel model;

    public PurchasedPicturePresenter(PurchasedPictureModel model) {
        this.model = model;
    }

    @Override
    public void getData(int page) {
        final PurchasedPictureView mvpView = getMvpView();
        // Each page goes to the view as received; this presenter keeps no list state across pages.
        model.getData(page, new HttpDataBack<PuechasedPictureEntity>() {
            @Override
            public void success(PuechasedPictureEntity entity) {

                mvpView.showResult(entity);

            }

            @Override
            public void fail() {
                mvpView.fail();
            }
        });
    }

    @Override
    public void delete(String ids) {
        final PurchasedPictureView mvpView = getMvpView();
        // ids is a single string, for example "3,7,12" for three pictures, and is passed to the
        // model as is.
        model.delete(ids, new CallBack() {
            @Override
            public void success() {
                mvpView.deleteSuccess();
            }

            @Override
            public void fail(String msg) {

                // The failure text in msg is dropped.
                mvpView.fail();
            }
        });
    }


}
