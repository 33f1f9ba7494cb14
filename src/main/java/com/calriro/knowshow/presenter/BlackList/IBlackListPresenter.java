/*
 * Operations a blacklist screen calls: load one page and remove an entry by id.
 */
package com.calriro.knowshow.presenter.BlackList;

public interface IBlackListPresenter {
    void getBlackData(int page);

    void getRemove(String id);
}
