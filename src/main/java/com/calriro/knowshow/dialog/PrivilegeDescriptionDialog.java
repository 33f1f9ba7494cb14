/*
 * Informational dialog sized to 70% of the screen width and 55% of its height, closed by tapping
 * tvPrivilegedCleaner.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calriro.knowshow.R;

/**
 * 特权dialog
 */
public class PrivilegeDescriptionDialog extends Dialog {
    public PrivilegeDescriptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_privilegedescription_layout);
        //适配手机
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The sizes are fractions of the display size in pixels; on a 1080×1920 screen this gives
        // 756×1056.
        layoutParams.width = (int) (size.x * 0.7);
        layoutParams.height = (int) (size.y * 0.55);
        window.setAttributes(layoutParams);
        // This is the only listener. It just dismisses the dialog and gives nothing back to the
        // caller.
        findViewById(R.id.tvPrivilegedCleaner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
