/*
 * Password-reset actions: request a code by phone number and submit password parameters.
 */
package com.calriro.knowshow.presenter.ForgetPassword;

import java.util.Map;

public interface IForgetPasswordPresenter {
    void code(String phone);

    void editPassWord(Map<String,String> param);
}
