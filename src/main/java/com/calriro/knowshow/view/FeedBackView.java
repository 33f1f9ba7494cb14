/*
 * Pairs showResult or fail for a FeedBackTitle with commitSuccess or commitFail for a commit;
 * every failure callback is data-free.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;
import com.calriro.knowshow.entity.FeedBackTitle;

public interface FeedBackView extends BaseMvpView {
    void showResult (FeedBackTitle feedBackResult);
    void fail ();
    void commitSuccess();
    void commitFail ();
}
