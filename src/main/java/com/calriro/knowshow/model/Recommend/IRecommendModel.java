package com.calriro.knowshow.model.Recommend;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.BannerEntry;
import com.calriro.knowshow.entity.RecommendEntity;

public interface IRecommendModel {
    /**
     * back.success is called only for a reply with code 100000; any other reply or an error gives
     * back.fail.
     */
    void recommend(int page, HttpDataBack<RecommendEntity> back);
    /**
     * Same rule as recommend.
     */
    void getBanner(HttpDataBack<BannerEntry> back);
}
