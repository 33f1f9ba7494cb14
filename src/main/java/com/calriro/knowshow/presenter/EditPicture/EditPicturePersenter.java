/*
 * Manages an album-editing screen: it loads album data, deletes items and uploads new ones through
 * the model, turning each model callback into a call on the attached view. Loading uses a typed
 * data callback, while delete and upload use a plain success/failure callback whose failure
 * message is not passed on.
 */
package com.calriro.knowshow.presenter.EditPicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.model.EditPicture.EditPictureModle;
import com.calriro.knowshow.view.EditPictureView;

import java.util.Map;

public class EditPicturePersenter extends BaseMvpPresenter<EditPictureView> implements IEditPicturePersenter {

    EditPictureModle modle;

    public EditPicturePersenter(EditPictureModle modle) {
        this.modle = modle;
    }

    @Override
    public void getData() {
        // Fetched before the request so the callbacks talk to the view that was attached at that
        // moment.
        EditPictureView view = getMvpView();
        modle.requestData(new HttpDataBack<AlbumEntity>() {
            @Override
            public void success(AlbumEntity entity) {
                view.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void delete(Map<String, String> param) {
        EditPictureView view = getMvpView();
        modle.delete(param, new CallBack() {
            @Override
            public void success() {
                view.deleteSuccess();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    public void up(Map<String, String> param) {
        EditPictureView view = getMvpView();
        // Upload reports both outcomes to the view; the failure message is dropped and only fail()
        // is called.
        modle.up(param, new CallBack() {
            @Override
            public void success() {
                view.success();
            }

            @Override
            public void fail(String msg) {
                view.fail();
            }
        });
    }
}
