/*
 * Two-button prompt sized to 70% of the screen width and 55% of its height. tvFollowCleaner only
 * closes it, while tvFollowNo closes it and then reports CallBack.success.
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

/**
 * 购买弹出框
 */
public class PurchaseDialog extends Dialog implements View.OnClickListener {
    CallBack callBack;

    public PurchaseDialog(Context context, int themeResId, CallBack callBack) {
        super(context, themeResId);
        this.callBack = callBack;
        setContentView(R.layout.dialog_purchase);
        //适配手机
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fractions of the display pixels, for example 756×1056 on a 1080×1920 screen.
        layoutParams.width = (int) (size.x * 0.7);
        layoutParams.height = (int) (size.y * 0.55);
        window.setAttributes(layoutParams);
        findViewById(R.id.tvFollowCleaner).setOnClickListener(this);
        findViewById(R.id.tvFollowNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFollowCleaner:
                dismiss();
                break;
            case R.id.tvFollowNo:
                // Dismissal is requested first and the caller is notified after it, the reverse of
                // the order PushDialog uses.
                dismiss();
                callBack.success();
                break;
        }
    }
}
