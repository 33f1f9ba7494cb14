/*
 * Builds a centered prompt at 80% of the screen width and 70% of its height with two rows. The
 * cancel row closes it; the confirm row opens MyWalletActivity from the construction context, then
 * closes. Both rows go through the single onClick switch, which is why the dialog registers itself
 * as their listener.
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
import android.widget.LinearLayout;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.MyWalletActivity;

public class RechargeDialog extends Dialog implements View.OnClickListener{
Context context;
    public RechargeDialog(Context context,int style){
        super(context,style);
        // The context is kept because onClick needs it to start MyWalletActivity long after
        // construction.
        this.context = context;
        setContentView(R.layout.dialog_recharge_item_layout);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes are truncated to int: a 1080x1920 display yields 864 by 1344.
        lp.width = (int)(size.x * 0.8);
        lp.height = (int)(size.y * 0.7);
        window.setAttributes(lp);
        LinearLayout llCancel = findViewById(R.id.llCancel);
        LinearLayout llSure = findViewById(R.id.llSure);
        llCancel.setOnClickListener(this);
        llSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llCancel:
                dismiss();
                break;
            case R.id.llSure:
                // The wallet screen is started before dismiss(). Clicks on any other id fall
                // through the switch with no effect.
                context.startActivity(new Intent(context, MyWalletActivity.class));
                dismiss();
                break;
        }

    }
}
