/*
 * Callbacks extending BaseMvpView that take order info as either OderEntity or WeChatEntity, pass
 * a PersonalEntity to getUserData, and signal failure through a data-free Fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;

public interface BasicsMemberView extends BaseMvpView{
    void aliPayOderInfo (OderEntity orderResult);
    void WeChatOderInfo (WeChatEntity weChatResult);
    void getUserData(PersonalEntity personalResult);
    void Fail ();
}
