/*
 * Loads one page of profit records through the model and passes the outcome to the view, either
 * the parsed entity or a bare failure signal.
 */
package com.calriro.knowshow.presenter.MyProfit;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.MyProfitEntity;
import com.calriro.knowshow.model.MyProfit.MyProfitModel;
import com.calriro.knowshow.view.MyProfitView;

public class MyProfitPresenter extends BaseMvpPresenter<MyProfitView> implements IMyProfitPresenter {

    MyProfitModel model;

    public MyProfitPresenter(MyProfitModel model) {
        this.model = model;
    }

    @Override
    public void getData(int page) {
        final MyProfitView mvpView = getMvpView();
        // The page number goes to the model unchanged; this method does not check its range.
        model.getData(page, new HttpDataBack<MyProfitEntity>() {
            @Override
            public void success(MyProfitEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {
                mvpView.fail();
            }
        });
    }
}
