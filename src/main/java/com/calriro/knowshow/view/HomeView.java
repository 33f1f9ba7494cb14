/*
 * Hands a HomePageEntity to showResult, a SuccessEntity to likeEachOther and a message to
 * showToast, and signals failLogin() with no data.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.HomePageEntity;
import com.calriro.knowshow.entity.SuccessEntity;

public interface HomeView extends BaseMvpView {
    void showResult (HomePageEntity homeResult);
    void showToast (String msg);
    void likeEachOther (SuccessEntity successResult);
    void failLogin();
}
