/*
 * Builds its whole layout in code: a black FrameLayout holding a full-size SeniorCropImageView,
 * and a bottom bar with two 48 dp text buttons sharing the width equally. The window is stretched
 * to full screen, the crop view gets the image and a square ratio, and the two click listeners
 * handle cancel and save.
 */
package com.calriro.knowshow.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.Interface.CallBackImagePath;

import java.io.File;
import java.io.IOException;

/**
 * Full-screen dialog that crops a picture to a square: "确定" saves the framed part as a PNG in
 * the cache folder, closes the dialog and hands the file's path to the callback; "取消" closes it.
 */
public class CutImage extends Dialog {

    public CutImage(final Context context, int theme, String imagePath, final CallBackImagePath callBack) {
        super(context, theme);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final SeniorCropImageView cropView = new SeniorCropImageView(context);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView sure = button(context, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, DpUtils.Dp2Px(context, 48), 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, DpUtils.Dp2Px(context, 48), 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Set after setContentView so the window fills the screen whatever size the theme gives a
        // dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        cropView.setImagePath(imagePath);
        // A ratio of 1 keeps the crop frame square.
        cropView.setCropRatio(1);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = cropView.saveCrop();
                // When saveCrop gives no bitmap a message is shown and the dialog stays open for
                // another try.
                if (bitmap == null) {
                    Toast.makeText(context, "图片无法读取", Toast.LENGTH_SHORT).show();
                    return;
                }
                File file;
                try {
                    // The millisecond timestamp gives each save its own file name; the name starts
                    // with "/" to join the cache directory path.
                    file = SportUtils.saveBitmap(bitmap, context.getCacheDir().getAbsolutePath(),
                            "/cut_" + System.currentTimeMillis() + ".png");
                } catch (IOException e) {
                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is closed before the callback runs, so the callback sees it already
                // gone.
                dismiss();
                callBack.getPath(file.getAbsolutePath());
            }
        });
    }

    /**
     * Plain white, centred 16 sp label with no background, used as a button by setting a click
     * listener.
     */
    private static TextView button(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
