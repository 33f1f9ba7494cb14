package com.calriro.knowshow.presenter.Follow;

/**
 * Operations a follow screen can ask of its presenter.
 */
public interface IFollowPresenter {
    void getFollowData(int pager);

    void cleanerFollow(String id);
}
