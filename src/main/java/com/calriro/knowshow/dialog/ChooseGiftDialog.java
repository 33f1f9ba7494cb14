/*
 * Shows a grid of gift entries in a short dialog and reports the adapter's selected index to a
 * HornBcak callback on confirm. The constructor inflates the layout, sizes and animates the
 * window, then binds the adapter and both buttons. onClick either forwards the selection and
 * closes the dialog, or only closes it.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calriro.knowshow.Interface.HornBcak;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.ChooseGiftAdapter;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.utils.MyGridView;

import java.util.List;

/**
 * 选择赠送礼物的对话框
 */

public class ChooseGiftDialog extends Dialog implements View.OnClickListener {

    private TextView tvGiftSure;

    private MyGridView myGridView;
    /**
     * Kept as a field so that onClick reads the current selection from the same adapter the grid
     * displays.
     */
    private final ChooseGiftAdapter chooseGiftAdapter;

    private HornBcak callback;
    private TextView tvClear;

    /**
     * datas feeds the gift grid; callback receives the chosen index when the confirm button is
     * pressed.
     */
    public ChooseGiftDialog(Context context, int theme, List<ChooseGiftEntry> datas, HornBcak callback) {
        super(context, theme);
        this.callback = callback;
        setContentView(R.layout.dialog_choose_gift_layout);


        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (point.x * 1.0);
        // The window spans the full width and 46% of the height. On a 1920-pixel-high display that
        // is (int)(1920*0.46)=883 pixels.
        layoutParams.height = (int) (point.y * 0.46);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.AnimationDialog);



        myGridView = findViewById(R.id.gvChooseGift);
        chooseGiftAdapter = new ChooseGiftAdapter(context, datas);
        myGridView.setAdapter(chooseGiftAdapter);

        tvGiftSure = findViewById(R.id.tvGiftSure);
        tvClear = findViewById(R.id.tvClear);

        tvGiftSure.setOnClickListener(ChooseGiftDialog.this);
        tvClear.setOnClickListener(ChooseGiftDialog.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGiftSure:
                // The callback runs before dismiss, so it receives the index while the dialog is
                // still showing.
                int selected = chooseGiftAdapter.getChick();
                callback.remove(selected);
                dismiss();
                break;
            // The clear button closes the dialog without calling the callback.
            case R.id.tvClear:
                dismiss();
                break;
        }
    }
}
