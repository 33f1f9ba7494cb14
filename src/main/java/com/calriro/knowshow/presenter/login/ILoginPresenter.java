/*
 * Contract for starting a login with a phone number.
 */
package com.calriro.knowshow.presenter.login;

public interface ILoginPresenter {
    void login(String phone);
}
