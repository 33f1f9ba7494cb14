/*
 * Backs a password-reset screen with two model requests: code asks the model for a code for a
 * phone number and hands the returned string to the view, and editPassWord submits the reset
 * parameters. Both use a string callback, and failures of either request land on the same view
 * fail() method with the message dropped.
 */
package com.calriro.knowshow.presenter.ForgetPassword;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.ForgetPassword.ForgetPasswordModel;
import com.calriro.knowshow.view.ForgetPasswordView;

import java.util.Map;

public class ForgetPasswordPresenter extends BaseMvpPresenter<ForgetPasswordView> implements IForgetPasswordPresenter {

    ForgetPasswordModel model;

    public ForgetPasswordPresenter(ForgetPasswordModel model) {
        this.model = model;
    }

    @Override
    public void code(String phone) {
        ForgetPasswordView view = getMvpView();
        model.code(phone, new DataCallBack() {
            @Override
            public void success(String code) {
                view.showResult(code);
            }

            @Override
            public void fail(String msg) {
                view.fail();
            }
        });
    }

    @Override
    public void editPassWord(Map<String, String> param) {
        ForgetPasswordView view = getMvpView();
        model.editPassWord(param, new DataCallBack() {
            // The string returned on success is not used here; only passWord() is called on the
            // view.
            @Override
            public void success(String code) {
                view.passWord();
            }

            @Override
            public void fail(String msg) {
                view.fail();
            }
        });
    }
}
