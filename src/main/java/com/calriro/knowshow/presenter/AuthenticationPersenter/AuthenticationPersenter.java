/*
 * Fetches a user's personal data by uid through AuthenticationModel and passes the resulting
 * PersonalEntity to the attached AuthenticationView.
 */
package com.calriro.knowshow.presenter.AuthenticationPersenter;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.Authentication.AuthenticationModel;
import com.calriro.knowshow.view.AuthenticationView;

public class AuthenticationPersenter extends BaseMvpPresenter<AuthenticationView> implements IAuthenticationPersenter{

    /**
     * Injected through the constructor, and getData passes the same uid on to it.
     */
    AuthenticationModel model;

    public AuthenticationPersenter(AuthenticationModel model){
        this.model = model;
    }

    @Override
    public void getData(String uid) {
        // Captured before the request; only a successful PersonalEntity reaches showResult, and
        // failures are not reported to the view.
        final AuthenticationView mvpView = getMvpView();
        model.getData(uid, new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });
    }
}
