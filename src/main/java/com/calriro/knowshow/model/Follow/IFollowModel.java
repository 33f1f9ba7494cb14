/*
 * Contract for loading a page of followed users and sending a follow-action request for one id.
 */
package com.calriro.knowshow.model.Follow;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.FollowEntity;

public interface IFollowModel {
    void getFollowData(int index,HttpDataBack<FollowEntity> back);
    void cleanerFollow(String id);
}
