/*
 * Interface that declares no methods.
 */
package com.calriro.knowshow.presenter.payPicture;

public interface IpayPicturePresenter {

}
