/*
 * Shows a fixed-layout dialog sized to 70% of display width and 55% of height with two choices.
 * tvFollowCleaner only closes it, while tvFollowNo closes it and then reports to the caller
 * through CallBack.success.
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

public class FollowDialog extends Dialog implements View.OnClickListener{
    CallBack callBack;
    /**
     * callBack is stored unchecked and is read only when tvFollowNo is tapped, so it must be
     * non-null by then.
     */
    public FollowDialog(Context context, int themeResId,CallBack callBack) {
        super(context,themeResId);
        this.callBack = callBack;
        setContentView(R.layout.dialog_follow);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (out.x * 0.7);
        lp.height = (int) (out.y * 0.55);
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tvFollowCleaner).setOnClickListener(this);
        findViewById(R.id.tvFollowNo).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvFollowCleaner:
                dismiss();
                break;
            case R.id.tvFollowNo:
                // dismiss runs before success, so the dialog is already closing when the caller
                // reacts.
                dismiss();
                callBack.success();
                break;
        }
    }
}
