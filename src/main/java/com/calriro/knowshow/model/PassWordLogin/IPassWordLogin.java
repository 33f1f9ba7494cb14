/*
 * Declares password login: a credentials map in, the parsed reply out through a callback.
 */
package com.calriro.knowshow.model.PassWordLogin;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.DataVerificationEntity;

import java.util.Map;

public interface IPassWordLogin {
    void login(Map<String,String> sMap, HttpDataBack<DataVerificationEntity> back);
}
