/*
 * Receives a JBWalletEntity through showResult, a WalletEntity through getProduct, order info as
 * OderEntity or WeChatEntity, and a data-free aliPayFail(); every callback returns void.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.WalletEntity;
import com.calriro.knowshow.entity.WeChatEntity;

public interface MyWalletView extends BaseMvpView {
    void showResult(JBWalletEntity jbWalletEntity);
    void aliPayOderInfo (OderEntity orderResult);
    void WeChatOderInfo (WeChatEntity weChatResult);
    void getProduct (WalletEntity walletResult);
    void aliPayFail ();
}
