/*
 * Builds a notice sized at 80% of the screen width and 70% of its height. Its only wired control,
 * llCancel, closes it. There is no callback, so it reports nothing back to the caller.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calriro.knowshow.R;

public class ReminderDialog extends Dialog implements View.OnClickListener {
    Context context;
    public ReminderDialog(Context context, int style){
        super(context,style);
        this.context = context;
        setContentView(R.layout.dialog_reminder_item_layout);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int)(size.x * 0.8);
        lp.height = (int)(size.y * 0.7);
        window.setAttributes(lp);
        LinearLayout llCancel =  findViewById(R.id.llCancel);

        llCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only llCancel is registered with this listener, so a single case covers every click that
        // can arrive.
        switch (v.getId()) {
            case R.id.llCancel:
                dismiss();
                break;

        }
    }
}
