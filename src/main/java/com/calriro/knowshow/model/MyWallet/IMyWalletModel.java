/*
 * Declares four wallet requests, each answered through an HttpDataBack: getOderInfo and
 * getWeChatInfo take a caller-built map, while getData and getproduct take only the callback.
 */
package com.calriro.knowshow.model.MyWallet;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.WalletEntity;
import com.calriro.knowshow.entity.WeChatEntity;

import java.util.Map;

public interface IMyWalletModel {

    void getOderInfo(Map<String, String> map
            , HttpDataBack<OderEntity> dataBackHttpDataBack);

    void getData(HttpDataBack<JBWalletEntity> dataBackHttpDataBack);

    void getproduct(HttpDataBack<WalletEntity> dataBackHttpDataBack);

    void getWeChatInfo(Map<String, String> map
            , HttpDataBack<WeChatEntity> dataBackHttpDataBack);
}
