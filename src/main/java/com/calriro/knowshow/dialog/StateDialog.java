/*
 * Offers a single-choice picker over four fixed status strings shown in a RecyclerView. map holds
 * one checked flag per row index, and state holds the chosen string. Tapping a row clears every
 * flag, sets that row's flag, records its string and redraws the list, so at most one box is
 * checked. Confirm hands state to CallStateBack.success and closes; cancel closes without calling
 * back. state starts as the first entry, so confirming without tapping a row still reports that
 * value even though no box is checked.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.Interface.CallStateBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvStateSure;
    private TextView tvStateCancel;
    private RecyclerView stateRecycler;
    private List<String> states;
    /**
     * Equals states.get(0), which is what success() receives if the user confirms without tapping
     * any row.
     */
    private String state = "恋爱中";
    /**
     * Keys 0 to 3 match the positions in states, and each key is created as false in the
     * constructor.
     */
    private Map<Integer, Boolean> map;
    private CallStateBack callBack;

    public StateDialog(Context context, int style, CallStateBack callBack) {
        super(context, style);
        this.context = context;
        this.callBack = callBack;
        setContentView(R.layout.dialog_state);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = size.x * 1;
        lp.height = (int) (size.y * 0.8);
        window.setAttributes(lp);
        tvStateSure = findViewById(R.id.tvStateSure);
        tvStateCancel = findViewById(R.id.tvStateCancel);
        tvStateCancel.setOnClickListener(this);
        tvStateSure.setOnClickListener(this);
        states = new ArrayList<>();
        states.add("恋爱中");
        states.add("求脱单");
        states.add("来撩我");
        states.add("交朋友");
        map = new HashMap<>();
        // Seeds one false flag per state, so with four states the keys run from 0 to 3. This lets
        // map.get(position) unbox safely in bindData.
        for (int i = 0; i < states.size(); i++) {
            map.put(i, false);
        }

        stateRecycler = findViewById(R.id.stateRecycler);
        adapter = new BaseRecyclerAdapter<String>(states) {
            @Override
            protected void bindData(BaseViewHolder holder, final int position) {
                CheckBox checkBox = holder.getView(R.id.scheckbox);
                holder.<TextView>getView(R.id.tvState).setText(states.get(position));
                // The checkbox is set explicitly both ways because row views are recycled. A
                // holder reused from a checked row would otherwise keep its tick.
                if (map.get(position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // The listener sits on the whole row, not on the CheckBox. position is captured at
                // bind time, and it stays correct because notifyDataSetChanged rebinds every row
                // after each tap.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first keeps a single true flag. For example, tapping row 2
                        // after row 0 leaves row 0 false and row 2 true, and state becomes
                        // states.get(2).
                        uncheckAll();
                        map.put(position, true);
                        state = states.get(position);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_item_state_recycler_layout;
            }
        };

        stateRecycler.setLayoutManager(new LinearLayoutManager(context));
        stateRecycler.setAdapter(adapter);
    }

    BaseRecyclerAdapter<String> adapter;

    /**
     * Resets the flags through Map.Entry.setValue, which writes into the HashMap without a
     * structural change, so changing values while iterating is allowed.
     */
    private void uncheckAll() {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                entry.setValue(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStateSure:
                // The callback receives the current choice before the dialog closes.
                callBack.success(state);
                dismiss();
                break;
            case R.id.tvStateCancel:
                dismiss();
                break;

            default:
                break;
        }
    }
}
