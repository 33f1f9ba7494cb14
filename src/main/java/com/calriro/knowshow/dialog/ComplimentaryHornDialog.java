/*
 * Shows a two-button confirm dialog using the delete-item layout, sized to 60% of the display in
 * each direction. The cancel button only dismisses the dialog, and the confirm button calls the
 * CallBack's success method.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.R;

public class ComplimentaryHornDialog extends Dialog implements View.OnClickListener {

    CallBack callBack;

    public ComplimentaryHornDialog(Context context, int theme, CallBack callBack) {
        super(context, theme);
        this.callBack = callBack;
        setContentView(R.layout.delete_item_layout);


        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // On a 1080×1920 display this gives a 648×1152 window. The setAttributes call below
        // applies the changed params.
        layoutParams.width = (int) (point.x * 0.6);
        layoutParams.height = (int) (point.y * 0.6);
        getWindow().setAttributes(layoutParams);

        // These lookups need setContentView above to have run first; otherwise the views are not
        // in the window yet.
        LinearLayout llCancel = findViewById(R.id.llCancel);
        llCancel.setOnClickListener(ComplimentaryHornDialog.this);

        LinearLayout llSure = findViewById(R.id.llSure);
        llSure.setOnClickListener(ComplimentaryHornDialog.this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCancel:
                dismiss();
                break;
            // Confirm does not dismiss the dialog on this path, so it stays open after success is
            // called.
            case R.id.llSure:
                callBack.success();
                break;
        }
    }
}
