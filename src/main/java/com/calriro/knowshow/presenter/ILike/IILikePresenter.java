package com.calriro.knowshow.presenter.ILike;

/**
 * 功能:首页关注接口
 *
 */

public interface IILikePresenter {
    /**
     * The token is an int here, unlike the String token elsewhere.
     */
    void getFollowData(int token);
    void Removed(int followedId);
}
