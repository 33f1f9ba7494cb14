/*
 * Contract for loading home page data and liking a user by id.
 */
package com.calriro.knowshow.presenter.HomePage;

public interface IHomePresenter {
    void stats();
    void like(String likedId);
}
