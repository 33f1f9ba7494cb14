package com.calriro.knowshow.presenter.Headportrait;

import android.app.Activity;
import android.content.Context;

/**
 * 功能:头像上传
 *
 */

public interface IHeadportraitPresenter {
    //上传图片
    void upDataImage(String path,Context context,String aboutMe,String password);
    //开启图库
    void openPicture(Activity activity);
}
