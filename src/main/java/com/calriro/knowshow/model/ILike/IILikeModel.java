/*
 * Contract for the paged follow data and for removing a like by id.
 */
package com.calriro.knowshow.model.ILike;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.IILikeEntity;

public interface IILikeModel
{
    public void getFollowData(int page, HttpDataBack<IILikeEntity> back);
    public void Removed(int id);

}
