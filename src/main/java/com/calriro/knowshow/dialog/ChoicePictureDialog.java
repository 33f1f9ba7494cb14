/*
 * Builds a dialog from the report layout and stretches its window to the full display width and
 * most of the display height.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.calriro.knowshow.R;

public class ChoicePictureDialog extends Dialog {

    public ChoicePictureDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.show_report_dialog);


        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Sizes come from the display's pixel size. On a 1080×1920 display the window becomes 1080
        // wide and (int)(1920*0.8)=1536 tall.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (point.x * 1.0);
        layoutParams.height = (int) (point.y * 0.8);
        getWindow().setAttributes(layoutParams);
    }
}
