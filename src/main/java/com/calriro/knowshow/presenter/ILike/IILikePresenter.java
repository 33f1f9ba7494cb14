package com.calriro.knowshow.presenter.ILike;

/**
 * 功能:首页关注接口
 *
 */

public interface IILikePresenter {
    /**
     * Loads one page of the people the user likes.
     */
    void getFollowData(int page);
    void Removed(int likedId);
}
