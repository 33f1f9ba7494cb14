/*
 * Shows a full-width sheet, sized from the display, that offers picture sources and forwards the
 * choice to the supplied ChoicePictureback. The rows call image(), openCamera() or cleanerImage(),
 * and cancel only closes. Each of the four listeners dismisses the dialog, and the three callback
 * rows do so only after their callback has run.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calriro.knowshow.Interface.ChoicePictureback;
import com.calriro.knowshow.R;

public class RealNameDialog extends Dialog {
    public RealNameDialog(Context context, int style, ChoicePictureback choicePictureback)
    {
        super(context, style);
        setContentView(R.layout.show_image_realname_dialog);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width equals the display width. The height is 80% of the display height, truncated
        // to int: a 1920-pixel-tall display gives 1536.
        lp.width = size.x*1;
        lp.height = (int)(size.y*0.8);
        window.setAttributes(lp);

        findViewById(R.id.tvImagePicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback comes from the constructor parameter captured by this listener. It
                // runs before dismiss(), so the caller's code executes while the dialog is still
                // showing.
                choicePictureback.image();
                dismiss();
            }
        });

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });
        findViewById(R.id.tvCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePictureback.openCamera();
                dismiss();
            }
        });
        findViewById(R.id.tvCleaner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePictureback.cleanerImage();
                dismiss();
            }
        });

    }
}
