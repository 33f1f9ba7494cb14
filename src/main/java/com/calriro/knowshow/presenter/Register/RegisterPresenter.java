/*
 * Runs a two-step phone flow through the model. code requests a code and passes the returned
 * string to showResult. Verification then checks the phone and code and passes the returned string
 * to register. Either step's failure calls the view's fail without the error text.
 */
package com.calriro.knowshow.presenter.Register;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.Register.RegisterModel;
import com.calriro.knowshow.view.RegisterView;

public class RegisterPresenter extends BaseMvpPresenter<RegisterView> implements IRegisterPresenter {
    RegisterModel model;
    public RegisterPresenter(RegisterModel model) {
        this.model=model;
    }
    @Override
    public void code(String phone) {
        RegisterView mvpView = getMvpView();
        model.code(phone, new DataCallBack() {
            @Override
            public void success(String data) {
                mvpView.showResult(data);
            }

            @Override
            public void fail(String error) {
                mvpView.fail();
            }
        });
    }

    @Override
    public void Verification(String phone, String code) {
        RegisterView mvpView = getMvpView();
        // Only the verification step shows a loading indicator, and this class never hides it, so
        // hiding it is left to the view.
        mvpView.showLoading("");
        model.verification(phone, code, new DataCallBack() {
            @Override
            public void success(String data) {
                mvpView.register(data);
            }

            @Override
            public void fail(String error) {
                mvpView.fail();
            }
        });
    }
}
