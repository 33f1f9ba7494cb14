/*
 * Class with no fields or methods beyond the default constructor.
 */
package com.calriro.knowshow.presenter.payPicture;

public class payPicturePresenter {
}
