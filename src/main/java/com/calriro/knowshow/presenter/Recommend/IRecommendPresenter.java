/*
 * Contract for loading one numbered page of recommendations and the banner data.
 */
package com.calriro.knowshow.presenter.Recommend;

public interface IRecommendPresenter {
    void starts(int page);
    void getBanner();
}
