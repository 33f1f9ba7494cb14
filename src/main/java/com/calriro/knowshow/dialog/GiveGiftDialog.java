/*
 * Shows a full-width gift picker dialog that fills a grid with the given gift entries, closes on
 * the clear icon and opens the wallet screen from the recharge text. All wiring happens in the
 * constructor, so the dialog is ready as soon as it is built.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.calriro.knowshow.Interface.HornBcak;
import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.MyWalletActivity;
import com.calriro.knowshow.adapter.ChooseGiftAdapter;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.utils.MyGridView;

import java.util.List;

public class GiveGiftDialog extends Dialog implements View.OnClickListener {

    private final ChooseGiftAdapter chooseGiftAdapter;
    private HornBcak callback;
    private ImageView imageClear;
    private TextView tvRecharge;
    private MyGridView myGridView;
    /**
     * Kept so onClick can start the wallet activity from the same context the dialog was built
     * with.
     */
    private Context mContext;


    public GiveGiftDialog(Context context, int themeResId, List<ChooseGiftEntry> gifts, HornBcak callback) {
        super(context, themeResId);
        this.callback = callback;
        this.mContext = context;
        // The content view must be set before the findViewById calls below, or those lookups
        // return null.
        setContentView(R.layout.dialog_give_gift_layout);
        //获取屏幕尺寸，设置dialog宽度为屏幕宽度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Multiplying by 1.0 keeps the full width, e.g. a 1080-pixel-wide display gives
        // layoutParams.width = 1080.
        layoutParams.width = (int) (size.x * 1.0);
        window.setAttributes(layoutParams);
        // This animation style applies to the dialog's show and dismiss transitions.
        window.setWindowAnimations(R.style.AnimationDialog);
        myGridView = findViewById(R.id.gvChooseGift);
        chooseGiftAdapter = new ChooseGiftAdapter(context, gifts);
        myGridView.setAdapter(chooseGiftAdapter);
        imageClear = findViewById(R.id.imageClear);
        tvRecharge = findViewById(R.id.tvRecharge);
        imageClear.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageClear:
                dismiss();
                break;
            case R.id.tvRecharge:
                // The dialog is not dismissed here, so it stays open behind the wallet screen.
                Intent intent = new Intent(mContext, MyWalletActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }
}
