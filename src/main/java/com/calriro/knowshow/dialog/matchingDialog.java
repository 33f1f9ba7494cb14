/*
 * Builds a full-screen match result dialog showing two avatars loaded with Glide from the list:
 * index 0 into ImMyMPortrait and index 1 into ImOtherMPortrait. Both loads crop to a circle with
 * GlideCircleTransform and use the same default head image as placeholder, error and fallback
 * image. tvGoMessage calls CallBack.success() and then closes, while llSeeOthers only closes.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.knowshow.Interface.CallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 匹配成功对话框
 */
public class matchingDialog extends Dialog {
    private ImageView ImMyMPortrait, ImOtherMPortrait;
    private LinearLayout llSeeOthers;
    private TextView tvGoMessage;
    CallBack callBack;
    private List<String> list ;
    /**
     * list must hold at least two entries; with fewer, list.get(1) throws
     * IndexOutOfBoundsException during construction.
     */
    public matchingDialog(Context context, int style, List<String> list, CallBack callBack) {
        super(context, style);
        this.callBack = callBack;
        this.list = list;
        setContentView(R.layout.dialog_matching_layout);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = size.x * 1;
        lp.height = size.y * 1;
        window.setAttributes(lp);
        // initView must run before the Glide loads and the listeners, because it assigns the view
        // fields they use.
        initView();
        // A null URL makes Glide show the fallback image, and a failed load shows the error image,
        // so both portraits always end up with some picture.
        Glide.with(context).load(list.get(0)).error(R.mipmap.b_head_fila)
                .transform(new GlideCircleTransform()).placeholder(R.mipmap.b_head_fila).fallback(R.mipmap.b_head_fila)
                .into(ImMyMPortrait);
        Glide.with(context).load(list.get(1)).error(R.mipmap.b_head_fila)
                .transform(new GlideCircleTransform()).placeholder(R.mipmap.b_head_fila).fallback(R.mipmap.b_head_fila)
                .into(ImOtherMPortrait);

        tvGoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), while the dialog is still showing.
                callBack.success();
                dismiss();
            }
        });
        llSeeOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks up the four views from the layout set by setContentView, so it must be called after
     * that call.
     */
    private void initView() {
        llSeeOthers = findViewById(R.id.llSeeOthers);
        ImMyMPortrait = findViewById(R.id.ImMyMPortrait);
        ImOtherMPortrait = findViewById(R.id.ImOtherMPortrait);
        tvGoMessage = findViewById(R.id.tvGoMessage);
    }
}
