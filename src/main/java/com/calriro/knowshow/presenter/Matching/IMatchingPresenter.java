package com.calriro.knowshow.presenter.Matching;

/**
 * 功能:获取匹配人的信息接口
 *
 */

public interface IMatchingPresenter {
    /**
     * Loads the profile of the matched person.
     */
    void getMatch(int token);
}
