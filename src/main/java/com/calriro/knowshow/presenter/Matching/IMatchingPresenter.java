package com.calriro.knowshow.presenter.Matching;

/**
 * 功能:获取匹配人的信息接口
 *
 */

public interface IMatchingPresenter {
    /**
     * Loads one page of mutual-like matches.
     */
    void getMatch(int page);
}
