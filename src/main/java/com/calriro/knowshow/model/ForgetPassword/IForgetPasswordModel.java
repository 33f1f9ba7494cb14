/*
 * Contract for requesting a phone verification code and submitting a password change map.
 */
package com.calriro.knowshow.model.ForgetPassword;

import com.calriro.knowshow.Interface.DataCallBack;

import java.util.Map;

public interface IForgetPasswordModel {
    void code(String phone, DataCallBack callBack);
    void editPassWord(Map<String,String> map,DataCallBack callBack);
}
