/*
 * Contract for starting a phone login, reporting through CallBack.
 */
package com.calriro.knowshow.model.logion;

import com.calriro.knowshow.Interface.CallBack;

public interface LoginModel {
    void login(String username, CallBack callBack);
}
