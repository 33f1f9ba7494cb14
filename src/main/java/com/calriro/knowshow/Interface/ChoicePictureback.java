/*
 * Listener with three no-argument actions: image, openCamera and cleanerImage.
 */
package com.calriro.knowshow.Interface;

public interface ChoicePictureback {
    void image();
    void openCamera();
    void cleanerImage();
}
