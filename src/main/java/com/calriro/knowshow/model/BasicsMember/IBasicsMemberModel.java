/*
 * Contract for the order, own-profile and WeChat payment requests, each answered through an
 * HttpDataBack typed to its own entity.
 */
package com.calriro.knowshow.model.BasicsMember;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;

import java.util.Map;

public interface IBasicsMemberModel {

    void getproduct( Map<String, String> stringStringMap, HttpDataBack<OderEntity> dataBack);

    void getUserData(HttpDataBack<PersonalEntity> dataBack);

    void getWeChatInfo(Map<String, String> param, HttpDataBack<WeChatEntity> dataBack);
}
