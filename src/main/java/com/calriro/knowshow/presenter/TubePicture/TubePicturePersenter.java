/*
 * Loads AlbumEntity data and uploads a field map, both through the model. A loaded album goes to
 * the view's showResult, and a load failure is ignored. An upload reports success or fail to the
 * view and drops the error text.
 */
package com.calriro.knowshow.presenter.TubePicture;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.model.TubePicture.TubePictureModle;
import com.calriro.knowshow.view.TubePictureView;

import java.util.Map;

public class TubePicturePersenter extends BaseMvpPresenter<TubePictureView> implements ITubePicturePersenter {
   TubePictureModle modle;
    public TubePicturePersenter(TubePictureModle modle) {
        this.modle=modle;
    }

    @Override
    public void getData() {
        TubePictureView mvpView = getMvpView();
        modle.requestData(new HttpDataBack<AlbumEntity>() {
            @Override
            public void success(AlbumEntity entry) {
                mvpView.showResult(entry);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void up(Map<String, String> map) {
        TubePictureView mvpView = getMvpView();
        modle.up(map, new CallBack() {
            @Override
            public void success() {
                mvpView.success();
            }

            @Override
            public void fail(String error) {
                mvpView.fail();
            }
        });
    }
}
