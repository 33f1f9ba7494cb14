/*
 * Contract for member requests: posting caller-built maps for an order and for WeChat info, and
 * loading the current user's record, each answering through an HttpDataBack.
 */
package com.calriro.knowshow.model.HonorableMember;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;

import java.util.Map;

public interface IHonorableMemberModel
{
    public void getOder(Map<String, String> map, HttpDataBack<OderEntity> dataBack);

    public void getUserData(HttpDataBack<PersonalEntity> dataBack);

    public void getWeChatInfo(Map<String, String> map, HttpDataBack<WeChatEntity> dataBack);
}
