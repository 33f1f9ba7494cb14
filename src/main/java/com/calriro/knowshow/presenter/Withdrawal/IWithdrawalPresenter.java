/*
 * Contract for submitting a withdrawal request described by a map of string fields.
 */
package com.calriro.knowshow.presenter.Withdrawal;

import java.util.Map;

public interface IWithdrawalPresenter {
    void withdrawal(Map<String,String> map);
}
