package com.calriro.knowshow.model.Recommend;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.BannerEntry;
import com.calriro.knowshow.entity.RecommendEntity;

public interface IRecommendModel {
    /**
     * back is called only for a reply with code 100000.
     */
    void recommend(int page, HttpDataBack<RecommendEntity> back);
    /**
     * back is called only for a reply with code 100000.
     */
    void getBanner(HttpDataBack<BannerEntry> back);
}
