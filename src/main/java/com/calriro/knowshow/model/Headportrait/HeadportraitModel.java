/*
 * Contract for uploading a profile image and then registering with it, and for opening the image
 * picker.
 */
package com.calriro.knowshow.model.Headportrait;

import android.app.Activity;
import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;

public interface HeadportraitModel {
    void upDataImage(String path, Context context, String aboutMe, String password,DataCallBack callBack);
    void openPicture(Activity activity);
}
