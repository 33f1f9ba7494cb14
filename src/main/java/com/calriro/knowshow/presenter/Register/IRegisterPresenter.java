/*
 * Contract for requesting a code for a phone number, then verifying it.
 */
package com.calriro.knowshow.presenter.Register;

public interface IRegisterPresenter {
    void code(String phone);
    void Verification(String phone,String code);
}
