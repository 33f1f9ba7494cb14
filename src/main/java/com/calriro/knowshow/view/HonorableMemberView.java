/*
 * Declares the same four callbacks as BasicsMemberView: order info as OderEntity or WeChatEntity,
 * a PersonalEntity through getUserData, and a data-free Fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;

public interface HonorableMemberView  extends BaseMvpView{
    void aliPayOderInfo (OderEntity orderResult);
    void WeChatOderInfo (WeChatEntity weChatResult);
    void getUserData(PersonalEntity personalResult);
    void Fail ();
}
