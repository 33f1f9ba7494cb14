/*
 * Hands a PersonalEntity to showResult, an order id String to paySuccess, and a JBWalletEntity to
 * getGole.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.PersonalEntity;

public interface OthersAlbumView extends BaseMvpView {
    void showResult (PersonalEntity personalResult);
    void paySuccess(String orderId);
    void getGole (JBWalletEntity jbWalletEntity);
}
