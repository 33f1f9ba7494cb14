/*
 * The constructor parses begin and end once. Each show call builds a new dialog and new wheels, so
 * setter changes apply from the next show on. Only the year wheel is bounded by begin and end;
 * month, hour and minute offer their full ranges, the day wheel follows the month, and chosen
 * clamps the result afterwards. The confirm button dismisses the dialog before handing chosen's
 * string to the callback.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom sheet with year, month and day wheels (and hour and minute when precise time is on),
 * limited to the range between the begin and end times. "确定" hands the chosen time to the
 * callback as "yyyy-MM-dd" ("yyyy-MM-dd HH:mm" with precise time). show(time) starts at that
 * time, or at the end time when it cannot be read.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(String time);
    }

    private final Context context;
    private final Callback callback;
    private final Calendar begin;
    private final Calendar end;
    private boolean cancelable = true;
    private boolean canShowPreciseTime = true;
    private boolean scrollLoop = true;
    private boolean canShowAnim = true;
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.context = context;
        this.callback = callback;
        // A null or unreadable string falls back to the moment of construction, so a bad begin or
        // end quietly becomes now.
        begin = parse(beginTime, Calendar.getInstance());
        end = parse(endTime, Calendar.getInstance());
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public void show(String time) {
        // The start time is clamped into range. With begin 2020-01-01 and end 2024-12-31, a time
        // of 2019-05-05 opens at 2020-01-01, and null opens at end. The clones keep the stored
        // begin and end from being shared with the selection.
        Calendar selected = parse(time, (Calendar) end.clone());
        if (selected.before(begin)) selected = (Calendar) begin.clone();
        if (selected.after(end)) selected = (Calendar) end.clone();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView sure = button("确定");
        View space = new View(context);
        bar.addView(cancel);
        // The weight-1 spacer takes the leftover width, pushing the cancel text to the left edge
        // and the confirm text to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        // Calendar months count from 0, so the wheel shows MONTH + 1 and chosen subtracts 1 again.
        month = wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        // The day wheel starts at the selected month's length, for example 29 for a time in
        // February 2024.
        day = wheel(wheels, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (canShowPreciseTime) {
            hour = wheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
            minute = wheel(wheels, 0, 59, selected.get(Calendar.MINUTE));
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Clearing and setting day 1 makes getActualMaximum depend only on the wheels'
                // year and month. Year 2023 with month 2 gives 28, and setMaxValue then moves a
                // day wheel showing 31 down to 28.
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                // setMaxValue recalculates wrapping from the new range by itself, so the
                // scrollLoop choice is applied again afterwards.
                day.setWrapSelectorWheel(scrollLoop);
            }
        };
        year.setOnValueChangedListener(monthChange);
        month.setOnValueChangedListener(monthChange);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onTimeSelected(chosen());
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        dialog.show();
    }

    /**
     * The wheels' time, kept within the begin and end times.
     */
    private String chosen() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        // begin and end may carry seconds while the wheels stop at minutes. With end 2024-12-31
        // 10:30:45 and wheels at 10:31, end is returned and formatted as 2024-12-31 10:30. Without
        // precise time the wheels mean midnight, so a begin later on that same day also wins.
        if (c.after(end)) c = end;
        if (c.before(begin)) c = begin;
        String pattern = canShowPreciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(scrollLoop);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard, so values change only by scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        return picker;
    }

    private TextView button(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        // This is 16 dp in pixels, for example 32 at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private static Calendar parse(String time, Calendar fallback) {
        if (time != null) {
            // The longest pattern goes first because parse reads only a leading part of the text.
            // Trying yyyy-MM-dd first would accept 2024-03-05 10:30 and drop the time. The first
            // pattern that parses wins.
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    return c;
                } catch (Exception e) {
                    // try the next pattern
                }
            }
        }
        return fallback;
    }
}
