/*
 * Presenter that shows a loading state, sends a map of edited values to the held model, and turns
 * the model's yes-or-no outcome into either an empty result or a failure on the view.
 */
package com.calriro.knowshow.presenter.ModifyLogIn;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.ModifyLogIn.ModifyLogInModel;
import com.calriro.knowshow.view.ModifyLogInView;

import java.util.Map;

/**
 * 功能:修改录入信息
 *
 */


public class ModifyLogInPresenter extends BaseMvpPresenter<ModifyLogInView> implements IModifyLogInPresenter {
    /**
     * Changes the login password and reports only success or failure.
     */
    ModifyLogInModel model;

    public ModifyLogInPresenter(ModifyLogInModel model) {
        this.model = model;
    }

    @Override
    public void modify(Map<String, String> map) {

        final ModifyLogInView mvpView = getMvpView();
        mvpView.showLoading("");
        model.modify(map, new Callkback() {
            @Override
            public void get(boolean succeeded) {
                // The callback carries only a flag, so success has no data to show and an empty
                // string is passed.
                if (succeeded) {
                    mvpView.showResult("");
                } else {
                    mvpView.fail();
                }
            }
        });


    }
}
