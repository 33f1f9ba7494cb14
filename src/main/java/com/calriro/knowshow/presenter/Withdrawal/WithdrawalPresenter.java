/*
 * Sends a withdrawal field map to the model and maps its callback onto the view. Success becomes
 * showResult with an empty string, and failure becomes fail, with the model's error text
 * discarded.
 */
package com.calriro.knowshow.presenter.Withdrawal;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.Withdrawal.WithdrawalModel;
import com.calriro.knowshow.view.WithdrawalView;

import java.util.Map;

public class WithdrawalPresenter extends BaseMvpPresenter<WithdrawalView> implements IWithdrawalPresenter {
    WithdrawalModel model;

    public WithdrawalPresenter(WithdrawalModel model) {
        this.model=model;
    }

    @Override
    public void withdrawal(Map<String, String> map) {
        WithdrawalView mvpView = getMvpView();
        model.withdrawal(map, new CallBack() {
            @Override
            public void success() {
                  // The model's success callback carries no data, so an empty string is passed.
                  mvpView.showResult("");
            }

            @Override
            public void fail(String error) {
                     mvpView.fail();
            }
        });
    }
}
