/*
 * Backs the screen that shows another user's album. It loads that user's profile data, starts a
 * payment and loads the product list, each through the model. Every request captures the current
 * view first and sends the model's result to it. A failed data load or product load leaves the
 * view unchanged.
 */
package com.calriro.knowshow.presenter.OthersAlbum;

import com.calriro.knowshow.Interface.CallStateBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.OthersAlbum.OthersAlbumModle;
import com.calriro.knowshow.view.OthersAlbumView;

import java.util.Map;

public class OthersAlbumPersenter extends BaseMvpPresenter<OthersAlbumView> implements IOthersAlbumPersenter {


    OthersAlbumModle modle;

    public OthersAlbumPersenter(OthersAlbumModle modle) {
        this.modle = modle;
    }

    @Override
    public void getData(Map<String, String> map) {

        final OthersAlbumView mvpView = getMvpView();
        // The map is passed through unchanged as the profile query; the caller chooses its keys.
        modle.requestData(map, new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });

    }

    @Override
    public void pay(Map<String, String> map) {
        final OthersAlbumView mvpView = getMvpView();
        // This callback has only a success path; a failed or refused payment comes as "0".
        modle.pay(map, new CallStateBack() {
            @Override
            public void success(String url) {

                // The string from the model reaches the view unchanged, and this method does not
                // inspect it.
                mvpView.paySuccess(url);

            }
        });

    }

    @Override
    public void getproduct() {
        final OthersAlbumView mvpView = getMvpView();
        modle.getproduct( new HttpDataBack<JBWalletEntity>() {
            @Override
            public void success(JBWalletEntity entity) {
                    mvpView.getGole(entity);

            }

            @Override
            public void fail() {

            }
        });
    }
}
