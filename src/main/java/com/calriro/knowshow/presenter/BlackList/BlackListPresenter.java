/*
 * Links a blacklist screen to its model: one page of entries is requested and the result or
 * failure goes to the attached view, while removal by id is passed straight to the model with no
 * view update.
 */
package com.calriro.knowshow.presenter.BlackList;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.BlackListEntity;
import com.calriro.knowshow.model.BlackList.BlackListModel;
import com.calriro.knowshow.view.BlackListView;

public class BlackListPresenter extends BaseMvpPresenter<BlackListView> implements IBlackListPresenter {

    BlackListModel model;

    public BlackListPresenter(BlackListModel model) {
        this.model = model;
    }

    @Override
    public void getBlackData(int page) {
        // Read once and captured by the callback, so the reply goes to the view that was attached
        // when this request started.
        BlackListView view = getMvpView();
        model.getBlackData(page, new HttpDataBack<BlackListEntity>() {
            @Override
            public void success(BlackListEntity entity) {
                view.showResult(entity);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void getRemove(String id) {
       model.getRemove(id);
    }
}
