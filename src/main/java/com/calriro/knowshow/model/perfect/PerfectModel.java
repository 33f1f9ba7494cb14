/*
 * Opens a CustomDatePicker whose range runs from 1900-1-1 to the current moment, and passes the
 * chosen time string to the caller's DataCallBack.
 */
package com.calriro.knowshow.model.perfect;

import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.dialog.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PerfectModel implements IPerfectModel {
    /**
     * A new picker replaces this one on every call to time(), so it only ever refers to the picker
     * shown last.
     */
    private CustomDatePicker customDatePicker;

    @Override
    public void perfect(String nickName, String signature, DataCallBack callBack) {
    }
    //日期的选择
    @Override
    public void time(Context context, DataCallBack callBack) {
        // The end bound is the current moment as a "yyyy-MM-dd HH:mm:ss" string, so later dates
        // fall outside the range given to the picker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = sdf.format(new Date(System.currentTimeMillis()));
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
                callBack.success(time);
            }
        }, "1900-1-1 00:00", now);
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(true);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show("hello");
    }

}
