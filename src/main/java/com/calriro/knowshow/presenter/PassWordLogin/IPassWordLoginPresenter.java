/*
 * Contract for logging in with credentials supplied as a parameter map.
 */
package com.calriro.knowshow.presenter.PassWordLogin;

import java.util.Map;

public interface IPassWordLoginPresenter {
    public void login(Map<String, String> map);
}
