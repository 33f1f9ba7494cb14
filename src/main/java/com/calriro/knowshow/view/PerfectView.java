/*
 * Takes three String callbacks: a result, a toast message and a time value.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface PerfectView extends BaseMvpView {
    void showResult(String msg);
    void showToast (String data);
    void showDataTime(String stringTime);
}
