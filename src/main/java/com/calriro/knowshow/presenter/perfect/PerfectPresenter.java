/*
 * Connects the profile form to the model. Perfect sends the name and signature and forwards the
 * returned string to showResult. time asks the model for a date value on the given Context and
 * forwards it to showDataTime. The two calls share no state beyond the model and the view.
 */
package com.calriro.knowshow.presenter.perfect;

import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.model.perfect.PerfectModel;
import com.calriro.knowshow.view.PerfectView;

public class PerfectPresenter extends BaseMvpPresenter<PerfectView> implements ILPerfectPresenter {
    /**
     * Supplied once by the constructor and used by both methods.
     */
    PerfectModel model;
    public PerfectPresenter(PerfectModel model) {
        this.model=model;
    }
    @Override
    public void Perfect(String name, String signature) {
        // Errors from both calls are ignored; the view only hears about success.
        PerfectView mvpView = getMvpView();
        model.perfect(name, signature, new DataCallBack() {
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
        // The model opens its date picker on this Context.
        PerfectView mvpView = getMvpView();
        model.time(context, new DataCallBack() {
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
