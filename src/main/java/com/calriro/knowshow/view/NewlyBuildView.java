/*
 * Its only callback beyond BaseMvpView is showToast, which takes a message String.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface NewlyBuildView extends BaseMvpView {
    void showToast(String msg);
}
