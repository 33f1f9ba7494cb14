/*
 * Contract for loading a user's personal data by uid.
 */
package com.calriro.knowshow.presenter.AuthenticationPersenter;

public interface IAuthenticationPersenter {
    public void getData(String uid);
}
