/*
 * Yes/no prompt sized to 80% of the screen width and 70% of its height. It reports the answer
 * through Callkback.get, false for llCancel and true for llSure, then closes.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;

/**
 * 推送dialog
 */
public class PushDialog extends Dialog implements View.OnClickListener {
    Callkback callkback;
    Context context;

    public PushDialog(Context context, int themeResId, Callkback callkback) {
        super(context, themeResId);
        this.context = context;
        this.callkback = callkback;
        setContentView(R.layout.dialog_push_item_layout);
        //适配手机
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // For example 864×1344 on a 1080×1920 display.
        layoutParams.width = (int) (size.x * 0.8);
        layoutParams.height = (int) (size.y * 0.7);
        window.setAttributes(layoutParams);
        findViewById(R.id.llCancel).setOnClickListener(this);
        findViewById(R.id.llSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCancel:
                // For both buttons the callback runs before dismiss, so it executes while the
                // dialog is still showing.
                callkback.get(false);
                dismiss();
                break;
            case R.id.llSure:
                callkback.get(true);
                dismiss();
                break;
        }
    }
}
