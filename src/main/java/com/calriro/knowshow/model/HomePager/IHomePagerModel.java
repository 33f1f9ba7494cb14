/*
 * Contract for the home pager data: loading cards and liking an id, each reporting back through an
 * HttpDataBack.
 */
package com.calriro.knowshow.model.HomePager;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.HomePageEntity;
import com.calriro.knowshow.entity.SuccessEntity;

public interface IHomePagerModel
{
    public void start(HttpDataBack<HomePageEntity> back);

    public void like(String id, HttpDataBack<SuccessEntity> back);
}
