/*
 * Contract for requesting a phone verification code and then submitting it for checking.
 */
package com.calriro.knowshow.model.Register;

import com.calriro.knowshow.Interface.DataCallBack;

public interface IRegisterModel {
    void code(String phone, DataCallBack dataCallBack);
    void verification(String phone, String code, DataCallBack dataCallBack);
}
