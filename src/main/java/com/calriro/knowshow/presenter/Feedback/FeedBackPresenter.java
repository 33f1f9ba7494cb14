/*
 * Serves a feedback screen with two model round trips: loading feedback titles and committing a
 * filled-in form. Each uses a typed data callback, and the presenter maps success and failure to
 * separate view methods, so load failures and submit failures can be shown differently.
 */
package com.calriro.knowshow.presenter.Feedback;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.FeedBackTitle;
import com.calriro.knowshow.entity.Success;
import com.calriro.knowshow.model.Feedback.FeedBackModel;
import com.calriro.knowshow.view.FeedBackView;

import java.util.Map;

public class FeedBackPresenter extends BaseMvpPresenter<FeedBackView> implements IFeedBackPresenter {

    private FeedBackModel model;

    public FeedBackPresenter(FeedBackModel model) {
        this.model = model;
    }

    @Override
    public void getData() {
        FeedBackView view = getMvpView();
        model.getData(new HttpDataBack<FeedBackTitle>() {
            @Override
            public void success(FeedBackTitle title) {
                view.showResult(title);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void commit(Map<String, String> feedBackParam) {
        FeedBackView view = getMvpView();
        // The returned Success object is not read; only the outcome decides whether commitSuccess
        // or commitFail runs.
        model.commit(feedBackParam, new HttpDataBack<Success>() {
            @Override
            public void success(Success success) {
                view.commitSuccess();
            }

            @Override
            public void fail() {
                view.commitFail();
            }
        });
    }
}
