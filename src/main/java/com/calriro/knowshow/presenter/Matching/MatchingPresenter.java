/*
 * Presenter that loads one page of matched people through the held model and passes the result
 * entity to the view's data method, or signals fail when the request fails.
 */
package com.calriro.knowshow.presenter.Matching;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.MatchingEntity;
import com.calriro.knowshow.model.Matching.MatchingModel;
import com.calriro.knowshow.view.MatchingView;

/**
 * 功能:获取匹配人的信息实现
 *
 */

public class MatchingPresenter extends BaseMvpPresenter<MatchingView> implements IMatchingPresenter {
    MatchingModel model;

    public MatchingPresenter(MatchingModel model) {
        this.model = model;
    }

    @Override
    public void getMatch(int page) {
        // Captured in a final local so the anonymous callback can still reach this view later.
        final MatchingView mvpView = getMvpView();
        model.getMatch(page, new HttpDataBack<MatchingEntity>() {
            @Override
            public void success(MatchingEntity result) {
                mvpView.data(result);
            }

            @Override
            public void fail() {
                mvpView.fail();
            }
        });


    }
}
