/*
 * Single callback that hands a SonNearbyEntity to showResult, with no failure callback.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.SonNearbyEntity;

public interface SonNearbyView extends BaseMvpView {
    void showResult (SonNearbyEntity sonNearbyEntity);
}
