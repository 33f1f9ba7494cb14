package com.calriro.knowshow.presenter.perfect;

import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.perfect.PerfectModel;
import com.calriro.knowshow.view.PerfectView;

public class PerfectPresenter extends BaseMvpPresenter<PerfectView> implements ILPerfectPresenter {
    PerfectModel verModel;
    public PerfectPresenter(PerfectModel verModel) {
        this.verModel=verModel;
    }
    @Override
    public void Perfect(String name, String num) {
        // Errors from both requests are ignored; the view only hears about success.
        PerfectView mvpView = getMvpView();
        verModel.perfect(name, num, new DataCallBack() {
            @Override
            public void success(String data) {
                mvpView.showResult(data);
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    @Override
    public void time(Context context) {
        // The Context is passed straight through to the model's time request.
        PerfectView mvpView = getMvpView();
        verModel.time(context, new DataCallBack() {
            @Override
            public void success(String data) {
                mvpView.showDataTime(data);
            }

            @Override
            public void fail(String error) {

            }
        });
    }
}
