/*
 * Submits a creation request through the model and tells the user the outcome with a short toast
 * message.
 */
package com.calriro.knowshow.presenter.NewlyBuild;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.NewlyBuild.NewlyBuildModle;
import com.calriro.knowshow.view.NewlyBuildView;

import java.util.Map;

public class NewlyBuildPersenter extends BaseMvpPresenter<NewlyBuildView> implements INewlyBuildPersenter {

    NewlyBuildModle modle;

    public NewlyBuildPersenter(NewlyBuildModle model) {
        this.modle = model;
    }

    @Override
    public void startEstablish(Map<String, String> map) {
        final NewlyBuildView mvpView = getMvpView();
        modle.startEstablish(map, new CallBack() {
            @Override
            public void success() {
                // Shows a fixed message meaning creation succeeded.
                mvpView.showToast("创建成功");
            }

            @Override
            public void fail(String msg) {
                // The server message in msg is dropped, so the user sees only the fixed text
                // meaning creation failed.
                mvpView.showToast("创建失败");
            }
        });
    }

}
