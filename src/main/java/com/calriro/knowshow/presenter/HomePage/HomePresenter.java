/*
 * Presenter for the home page: it asks the held model to load the page data and to record a like,
 * and forwards each typed reply to the bound view. Loaded data goes to showResult, a load failure
 * goes to failLogin, and a like reply goes to likeEachOther.
 */
package com.calriro.knowshow.presenter.HomePage;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.HomePageEntity;
import com.calriro.knowshow.entity.SuccessEntity;
import com.calriro.knowshow.model.HomePager.HomePagerModel;
import com.calriro.knowshow.view.HomeView;

/**
 * 功能:首页
 *
 */

public class HomePresenter extends BaseMvpPresenter<HomeView> implements IHomePresenter {
    HomePagerModel model;

    public HomePresenter(HomePagerModel model) {
        this.model = model;
    }

    @Override
    public void stats() {

        // Kept in a final local so the callback, which may run after stats returns, can still use
        // it.
        final HomeView mvpView = getMvpView();
        model.start(new HttpDataBack<HomePageEntity>() {
            @Override
            public void success(HomePageEntity result) {
                mvpView.showResult(result);
            }

            @Override
            public void fail() {
                mvpView.failLogin();
            }
        });

    }

    @Override
    public void like(String likedId) {
        final HomeView mvpView = getMvpView();
        model.like(likedId, new HttpDataBack<SuccessEntity>() {
            @Override
            public void success(SuccessEntity result) {
                mvpView.likeEachOther(result);
            }

            @Override
            public void fail() {

            }
        });
    }


}
