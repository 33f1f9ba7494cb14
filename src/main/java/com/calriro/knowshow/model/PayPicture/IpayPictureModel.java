/*
 * Declares no methods, so it adds no contract to any implementer.
 */
package com.calriro.knowshow.model.PayPicture;

public interface IpayPictureModel {
}
