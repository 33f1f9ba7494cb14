/*
 * Presenter that passes a picture path plus about-me text and password to the held model and turns
 * its string reply into view output: a shown result on success, a toast on failure. Choosing a
 * picture goes straight to the model.
 */
package com.calriro.knowshow.presenter.Headportrait;

import android.app.Activity;
import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.Headportrait.HeadModel;
import com.calriro.knowshow.view.HeadportraitView;

/**
 * 功能:上传头像
 *
 */

public class HeadportraitPresenter extends BaseMvpPresenter<HeadportraitView> implements IHeadportraitPresenter {

    private HeadModel headModel;

    public HeadportraitPresenter(HeadModel headModel) {
        this.headModel = headModel;
    }

    @Override
    public void upDataImage(String path,Context context,String aboutMe,String password) {
        // Captured once in a final local so the anonymous callback, which may run after this
        // method returns, can still reach the view.
        final HeadportraitView mvpView = getMvpView();
        mvpView.showLoading("");
        headModel.upDataImage(path, context,aboutMe,password,new DataCallBack() {
            @Override
            public void success(String result) {
                mvpView.showResult(result);
            }

            @Override
            public void fail(String result) {
                mvpView.showToast(result);
            }
        });
    }

    @Override
    public void openPicture(Activity activity) {
        headModel.openPicture(activity);
    }
}
