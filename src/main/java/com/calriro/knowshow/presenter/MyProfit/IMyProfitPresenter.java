package com.calriro.knowshow.presenter.MyProfit;

/**
 * Contract for loading the profit list one page at a time.
 */
public interface IMyProfitPresenter {
    void getData(int page);
}
