/*
 * Presenter for the personal center: it asks the held model for the data of the given user id and
 * passes the returned entity to the view's showResult.
 */
package com.calriro.knowshow.presenter.MyPresenter;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.MyModle.MyModle;
import com.calriro.knowshow.view.MyView;

/**
 * 功能:个人中心
 *
 */

public class MyPersenter extends BaseMvpPresenter<MyView> implements IMyPersenter {
    MyModle myModle;

    public MyPersenter(MyModle myModle) {
        this.myModle = myModle;
    }

    @Override
    public void getData(String userId) {

        // Captured before the request so the callback, which may run after getData returns, can
        // still use it.
        final MyView mvpView = getMvpView();
        myModle.getData(userId, new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity result) {
                mvpView.showResult(result);
            }

            @Override
            public void fail() {

            }
        });
    }
}
