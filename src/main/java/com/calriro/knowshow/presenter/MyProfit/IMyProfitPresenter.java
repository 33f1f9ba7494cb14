package com.calriro.knowshow.presenter.MyProfit;

/**
 * Contract for loading the profit list; index selects which page or slice the model fetches.
 */
public interface IMyProfitPresenter {
    void getData(int index);
}
