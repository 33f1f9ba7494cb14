/*
 * Combines a LikeMineEntity result and a data-free fail() with order-info callbacks that take
 * OderEntity or WeChatEntity, plus a PersonalEntity passed to userInfo.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.LikeMineEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;

public interface LikeMineView extends BaseMvpView {
    void showResult(LikeMineEntity likeMineEntity);
    void fail();
    void aliPayOderInfo (OderEntity orderResult);
    void WeChatOderInfo (WeChatEntity weChatResult);
    void userInfo (PersonalEntity personalEntity);
}
