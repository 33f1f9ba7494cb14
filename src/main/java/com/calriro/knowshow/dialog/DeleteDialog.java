/*
 * Confirms a deletion with cancel and confirm buttons in a window sized to 60% of the display's
 * width and height. Cancel dismisses the dialog. Confirm calls CallBack.success and leaves the
 * dialog showing, the same layout and behaviour as ComplimentaryHornDialog.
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

public class DeleteDialog extends Dialog implements View.OnClickListener {

    /**
     * Set once in the constructor. onClick calls it without a null check, so it must be non-null
     * whenever confirm is clicked.
     */
    CallBack callBack;
    public DeleteDialog(Context context, int theme,CallBack callBack) {
        super(context, theme);
        this.callBack=callBack;
        setContentView(R.layout.delete_item_layout);


        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Both sizes truncate toward zero, so a 720×1280 display yields (int)(720*0.6)=432 by 768.
        layoutParams.width = (int) (point.x * 0.6);
        layoutParams.height = (int) (point.y * 0.6);
        getWindow().setAttributes(layoutParams);

        LinearLayout llCancel = findViewById(R.id.llCancel);
        llCancel.setOnClickListener(DeleteDialog.this);

        LinearLayout llSure = findViewById(R.id.llSure);
        llSure.setOnClickListener(DeleteDialog.this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llCancel:
                dismiss();
                break;
            // Only success is invoked, and the dialog is not dismissed on this path.
            case R.id.llSure:
                callBack.success();
                break;
        }
    }
}
