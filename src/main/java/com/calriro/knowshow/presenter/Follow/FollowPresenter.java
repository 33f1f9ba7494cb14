/*
 * Links a following list screen to its model: one page is requested and the result or failure is
 * passed to the attached view, while cleanerFollow hands an id to the model and updates nothing on
 * screen.
 */
package com.calriro.knowshow.presenter.Follow;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.FollowEntity;
import com.calriro.knowshow.model.Follow.FollowModel;
import com.calriro.knowshow.view.FollowView;

public class FollowPresenter extends BaseMvpPresenter<FollowView> implements IFollowPresenter {

    FollowModel model;

    public FollowPresenter(FollowModel model) {
        this.model = model;
    }

    @Override
    public void getFollowData(int page) {
        // Captured by the callback so the reply reaches the view attached at request time.
        FollowView view = getMvpView();
        model.getFollowData(page, new HttpDataBack<FollowEntity>() {
            @Override
            public void success(FollowEntity entity) {
                view.showResult(entity);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void cleanerFollow(String id) {
        model.cleanerFollow(id);
    }
}
