/*
 * Hands a RecommendEntity to showResult and a BannerEntry to bannerData as separate callbacks,
 * plus a message String to showToast.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.BannerEntry;
import com.calriro.knowshow.entity.RecommendEntity;

public interface RecommendView extends BaseMvpView {
    void showResult (RecommendEntity recommendResult);
    void showToast (String msg);
    void bannerData (BannerEntry bannerEntry);
}
