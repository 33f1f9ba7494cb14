/*
 * Connects a fans list screen to its model: a page of fans is fetched and the result or failure is
 * sent to the attached view, while onFans passes an id to the model without any view update.
 */
package com.calriro.knowshow.presenter.Fanspresenter;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.FansEntity;
import com.calriro.knowshow.model.Fans.FansModel;
import com.calriro.knowshow.view.FansView;

public class FansPresenter extends BaseMvpPresenter<FansView> implements IFansPresenter {

    private FansModel model;


    public FansPresenter(FansModel model) {
        this.model = model;
    }

    @Override
    public void getFansData(int page) {
        // Captured so the reply reaches the view attached when this call began.
        FansView view = getMvpView();
        model.getFansData(page, new HttpDataBack<FansEntity>() {
            @Override
            public void success(FansEntity entity) {
                view.showResult(entity);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void onFans(String id) {
        model.onFans(id);
    }
}
