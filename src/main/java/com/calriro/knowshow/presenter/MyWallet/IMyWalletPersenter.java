/*
 * Wallet contract: a data load, a product load and two order requests taking parameter maps.
 */
package com.calriro.knowshow.presenter.MyWallet;

import java.util.Map;

public interface IMyWalletPersenter {
    public void getData();

    void getOderInfo(Map<String, String> map);

    void getproduct();

    void getWeChatInfo(Map<String, String> map);
}
