/*
 * Payment channel picker for a fixed amount. The constructor shows the given price string in the
 * price label and on the confirm button, and the user picks between the WeChat and AliPay rows.
 * Confirm passes only the channel choice to Callkback.get, then closes. The amount itself is not
 * sent back, so the caller has to keep track of it.
 */
package com.calriro.knowshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;

/**
 * 支付弹出框
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    private CheckBox ckWeChat;
    private CheckBox ckAliPay;
    private Callkback callkback;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlAliPay;
    private Activity activity;

    public PayDialog(Activity context, String price, int themeResId, Callkback callBack) {
        super(context, themeResId);
        this.activity = context;
        setContentView(R.layout.dialog_recharge_layout);
        this.callkback = callBack;
        //适配手机
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width. The height comes from the window attributes as they already are.
        layoutParams.width = (int) (size.x * 1.0);
        window.setAttributes(layoutParams);
        findViewById(R.id.llKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlWeChat = findViewById(R.id.rlWeChat);
        rlAliPay = findViewById(R.id.rlAliPay);
        rlWeChat.setOnClickListener(this);
        rlAliPay.setOnClickListener(this);
        ckWeChat = findViewById(R.id.ckWeChat);
        // The check boxes ignore direct taps; the rows flip them in onClick.
        ckWeChat.setClickable(false);
        ckAliPay = findViewById(R.id.ckAliPay);
        ckAliPay.setClickable(false);
        Button btSurePay = findViewById(R.id.btSurePay);
        btSurePay.setOnClickListener(this);
        TextView tvPrice = findViewById(R.id.tvPrice);
        // The price string is shown verbatim after the yuan sign. No formatting is applied, so the
        // caller controls the decimals.
        tvPrice.setText("￥" + price);
        btSurePay.setText("确认支付￥" + price);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlWeChat:
                // Moves the check to WeChat only if AliPay holds it, so tapping the already
                // selected row never leaves both unchecked.
                if (ckAliPay.isChecked()) {
                    ckAliPay.setChecked(false);
                    ckWeChat.setChecked(true);
                }
                break;
            case R.id.rlAliPay:
                if (ckWeChat.isChecked()) {
                    ckWeChat.setChecked(false);
                    ckAliPay.setChecked(true);
                }
                break;
            case R.id.btSurePay:
                // Passes true when AliPay is checked and false otherwise, which covers the WeChat
                // case.
                callkback.get(ckAliPay.isChecked());
                dismiss();
                break;
        }
    }

}
