/*
 * Contract for the likes-me list by page, for order and WeChat requests built from caller maps,
 * and for the current user's record; every result returns through an HttpDataBack.
 */
package com.calriro.knowshow.model.LikeMine;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.LikeMineEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;

import java.util.Map;

public interface ILikeMineModel
{
    public void getLikeMine(int page, HttpDataBack<LikeMineEntity> back);

    public void getOder(Map<String, String> map, HttpDataBack<OderEntity> dataBack);

    public void getData(HttpDataBack<PersonalEntity> back);

    public void getWeChatInfo(Map<String, String> map, HttpDataBack<WeChatEntity> dataBack);
}
