/*
 * Hands a MyProfitEntity to showResult, or signals failure through the data-free fail().
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.MyProfitEntity;

public interface MyProfitView extends BaseMvpView {
    void showResult (MyProfitEntity myProfitEntity);
    void fail();
}
