/*
 * Shows a prompt dialog at full screen width and 40% of screen height, e.g. a 1080×1920 screen
 * gives 1080×768. Tapping btLook runs callBack.success() and then dismisses the dialog.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.R;

public class LikeMineDialog extends Dialog{

    CallBack callBack;

    public LikeMineDialog(Context context, int themeResId, CallBack callBack) {
        super(context, themeResId);
        this.callBack = callBack;
        setContentView(R.layout.dialog_likemine);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (point.x * 1.0);
        lp.height = (int) (point.y * 0.4);
        window.setAttributes(lp);
        findViewById(R.id.btLook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it still sees this dialog showing.
                callBack.success();
                dismiss();
            }
        });
    }
}
