/*
 * Contract for checking a code entered for a phone number.
 */
package com.calriro.knowshow.presenter.verification;

public interface ILVerificationPresenter {
   void Verification(String phone, String code);
}
