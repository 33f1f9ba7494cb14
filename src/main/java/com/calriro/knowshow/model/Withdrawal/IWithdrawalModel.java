/*
 * Contract for sending a withdrawal request built by the caller.
 */
package com.calriro.knowshow.model.Withdrawal;

import com.calriro.knowshow.Interface.CallBack;

import java.util.Map;

public interface IWithdrawalModel {
    void withdrawal(Map<String,String> map, CallBack callBack);
}
