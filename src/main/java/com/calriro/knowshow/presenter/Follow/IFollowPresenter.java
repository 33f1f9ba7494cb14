/*
 * Following screen actions: load one page and act on an entry by id.
 */
package com.calriro.knowshow.presenter.Follow;

public interface IFollowPresenter {
    void getFollowData(int page);

    void cleanerFollow(String id);
}
