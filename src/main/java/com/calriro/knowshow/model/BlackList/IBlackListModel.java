/*
 * Contract for paging a blacklist and for removing one entry by its id.
 */
package com.calriro.knowshow.model.BlackList;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.BlackListEntity;

public interface IBlackListModel {

    void getBlackData(int page, HttpDataBack<BlackListEntity> back);
    void getRemove(String blackListId);
}
