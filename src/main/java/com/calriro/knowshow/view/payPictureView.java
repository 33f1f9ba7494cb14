/*
 * Declares no methods of its own, so implementers need only what BaseMvpView requires.
 */
package com.calriro.knowshow.view;

import com.calriro.knowshow.base.BaseMvpView;

public interface payPictureView extends BaseMvpView {
}
