/*
 * Fetches recommendation pages and banner data through the model and passes each successful result
 * to the attached view. The two requests are independent. Failures are swallowed, so the view gets
 * no signal when either load fails.
 */
package com.calriro.knowshow.presenter.Recommend;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.BannerEntry;
import com.calriro.knowshow.entity.RecommendEntity;
import com.calriro.knowshow.model.Recommend.RecommendModel;
import com.calriro.knowshow.view.RecommendView;

public class RecommendPresenter extends BaseMvpPresenter<RecommendView> implements IRecommendPresenter {
    RecommendModel model;

    public RecommendPresenter(RecommendModel model) {
        this.model = model;
    }

    @Override
    public void starts(int page) {
        // Captured before the request, so the asynchronous callback delivers to the view that was
        // attached when the call was made.
        RecommendView mvpView = getMvpView();
        model.recommend(page, new HttpDataBack<RecommendEntity>() {
            @Override
            public void success(RecommendEntity entry) {
                  mvpView.showResult(entry);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getBanner() {
        // Captured the same way as in starts; banner results go to bannerData.
        RecommendView mvpView = getMvpView();
        model.getBanner(new HttpDataBack<BannerEntry>() {
            @Override
            public void success(BannerEntry entry) {
                mvpView.bannerData(entry);
            }

            @Override
            public void fail() {

            }
        });
    }
}
