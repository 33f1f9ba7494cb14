package com.calriro.knowshow.dialog;

import android.content.Context;

import com.calriro.knowshow.Interface.ChoicePictureback;

/**
 * The photo-source sheet of the profile editor: the same choices (gallery, camera, remove,
 * cancel) as RealNameDialog.
 */
public class ShowImagePictureDialog extends RealNameDialog {

    public ShowImagePictureDialog(Context context, int style, ChoicePictureback choicePictureback) {
        super(context, style, choicePictureback);
    }
}
