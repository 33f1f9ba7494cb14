/*
 * Presenter for the list of people the user likes: it asks the held model for one page at a time
 * and forwards the entity or a failure to the view. It also passes unlike requests to the model by
 * id.
 */
package com.calriro.knowshow.presenter.ILike;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.IILikeEntity;
import com.calriro.knowshow.model.ILike.ILikeModel;
import com.calriro.knowshow.view.ILikeView;

public class ILikePresenter extends BaseMvpPresenter<ILikeView> implements IILikePresenter {

    ILikeModel model;

    public ILikePresenter(ILikeModel model) {
        this.model = model;
    }

    @Override
    public void getFollowData(int page) {
        // Captured before the request so the callback can reach the view after this method
        // returns.
        final ILikeView mvpView = getMvpView();
        model.getFollowData(page, new HttpDataBack<IILikeEntity>() {
            @Override
            public void success(IILikeEntity result) {
                mvpView.showResult(result);
            }

            @Override
            public void fail() {
                mvpView.fail();
            }
        });
    }

    @Override
    public void Removed(int likedId) {
        // Removing a like reports nothing back, so the view must update its own list.
        model.Removed(likedId);

    }

}
