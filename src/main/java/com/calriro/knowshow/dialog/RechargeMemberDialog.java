/*
 * Builds a centered prompt at 80% of the screen width and half its height with two rows. llGo
 * closes the dialog and opens MemberActivity; llOk only closes. Unlike the wallet prompt,
 * dismiss() runs before the launch here, and the launch goes through the stored mContext rather
 * than the dialog.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.MemberActivity;

public class RechargeMemberDialog extends Dialog implements View.OnClickListener {
Context mContext;
    public RechargeMemberDialog(Context context,int resource) {
        super(context,resource);
       // Stored so onClick can start MemberActivity after the constructor has returned.
       mContext = context;
        setContentView(R.layout.dialog_recharge_member);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int)(size.x * 0.8);
        // With a 1920-pixel-tall display the height is 960; the width of a 1080-pixel display
        // becomes 864.
        lp.height = (int)(size.y * 0.5);
        window.setAttributes(lp);
        findViewById(R.id.llGo).setOnClickListener(this);
        findViewById(R.id.llOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llGo:
                dismiss();
                mContext.startActivity(new Intent(mContext, MemberActivity.class));
                break;
            case R.id.llOk:
                dismiss();
                break;
        }

    }
}
