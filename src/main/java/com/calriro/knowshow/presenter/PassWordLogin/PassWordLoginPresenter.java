/*
 * Sends a password login request through the model and passes either the verification result or a
 * failure signal to the view.
 */
package com.calriro.knowshow.presenter.PassWordLogin;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.DataVerificationEntity;
import com.calriro.knowshow.model.PassWordLogin.PassWordLoginModel;
import com.calriro.knowshow.view.PassWordLoginView;

import java.util.Map;

public class PassWordLoginPresenter extends BaseMvpPresenter<PassWordLoginView> implements IPassWordLoginPresenter {

    PassWordLoginModel model;

    public PassWordLoginPresenter(PassWordLoginModel model) {
        this.model = model;
    }

    @Override
    public void login(Map<String, String> map) {

        // The view is captured before the call so the asynchronous callback reports to the view
        // that started the login.
        final PassWordLoginView mvpView = getMvpView();
        model.login(map, new HttpDataBack<DataVerificationEntity>() {
            @Override
            public void success(DataVerificationEntity entity) {

                // The entity is not checked here; deciding whether it means a valid login is left
                // to the view.
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {

                mvpView.fail();
            }
        });

    }
}
