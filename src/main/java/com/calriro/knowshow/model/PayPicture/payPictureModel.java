/*
 * Declares no fields or methods and implements no interface.
 */
package com.calriro.knowshow.model.PayPicture;

public class payPictureModel {
}
