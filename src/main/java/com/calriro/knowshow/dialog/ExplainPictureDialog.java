/*
 * Shows a dialog with a caller-supplied theme and layout, sized to 90% of the display width and
 * 80% of its height, that closes when its llKnow view is tapped.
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

public class ExplainPictureDialog extends Dialog {

    /**
     * The layout passed in must contain a view with id llKnow, or findViewById returns null and
     * setting the listener throws.
     */
    public ExplainPictureDialog(Context context, int themeResId,int layoutResId) {
        super(context,themeResId);
        setContentView(layoutResId);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (out.x * 0.9);
        lp.height = (int) (out.y * 0.8);
        dialogWindow.setAttributes(lp);
        findViewById(R.id.llKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
