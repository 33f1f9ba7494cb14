/*
 * Sends a submitted field map and Context to the model, then passes the model's success or failure
 * callback on to the attached view, dropping the failure's error text. It also owns a progress
 * dialog. showDialog creates and shows it, and dismissDialog must come after a showDialog call,
 * because the field is null until then.
 */
package com.calriro.knowshow.presenter.RealName;

import android.content.Context;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.dialog.CustomDialog;
import com.calriro.knowshow.model.RealName.RealNameModel;
import com.calriro.knowshow.view.RealNameView;

import java.util.Map;

public class RealNamePersenter extends BaseMvpPresenter<RealNameView> implements IRealNamePersenter {
     RealNameModel model;
     private CustomDialog customDialog;
    public RealNamePersenter(RealNameModel model) {
        this.model=model;
    }

    @Override
    public void Submit(Map<String,String> map, Context context) {
        // The view is read once, when the request starts, and both callbacks use that captured
        // reference.
        RealNameView mvpView = getMvpView();
        model.Submit(map, context, new CallBack() {
            @Override
            public void success() {
                  mvpView.success();
            }

            @Override
            public void fail(String error) {
                  mvpView.fail();
            }
        });
    }

    @Override
    public void showDialog(Context context) {
        customDialog = new CustomDialog(context, "正在上传...");
        customDialog.show();
    }

    @Override
    public void dismissDialog() {
        customDialog.dismiss();
    }
}
