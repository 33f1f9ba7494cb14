/*
 * Shows a grid of gifts with a single highlighted cell and reports which position that is. The map
 * holds one flag per position, with false meaning selected. The constructor selects position 0. A
 * click calls select, which sets every flag true, clears the clicked one and redraws the grid.
 * getChick returns the selected position.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.entity.ChooseGiftEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseGiftAdapter extends BaseAdapter {

    private List<ChooseGiftEntry> gifts;
    private LayoutInflater layoutInflater;
    /**
     * Keys are positions; true means not selected and false means selected.
     */
    private Map<Integer, Boolean> map;

    public ChooseGiftAdapter(Context context, List<ChooseGiftEntry> gifts) {

        this.gifts = gifts;
        layoutInflater = LayoutInflater.from(context);
        map = new HashMap<>();
        // One flag is made per gift in the list as it is at construction, and position 0 starts
        // selected.
        for (int i = 0; i < gifts.size(); i++) {
            if (i == 0) {
                map.put(i, false);
            } else {
                map.put(i, true);
            }
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ChooseGiftEntry gift = gifts.get(position);
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view, and its holder is stored
            // as the view's tag.
            convertView = layoutInflater.inflate(R.layout.item_choose_gift_gridview, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.ImHorn = convertView.findViewById(R.id.ImHorn);
            viewHolder.llBackground = convertView.findViewById(R.id.llBackground);
            viewHolder.tvGoldCoin = convertView.findViewById(R.id.tvGoldCoin);
            viewHolder.tvSong = convertView.findViewById(R.id.tvSong);
            // recharge_item_back marks an unselected cell and choose_gift_recharge_item_yes marks
            // the selected one.
            if (map.get(position)) {
                viewHolder.llBackground.setBackgroundResource(R.drawable.recharge_item_back);
            } else {
                viewHolder.llBackground.setBackgroundResource(R.drawable.choose_gift_recharge_item_yes);

            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view keeps the background of the row it last showed, so the background is
            // set again from this position's flag.
            if (map.get(position)) {
                viewHolder.llBackground.setBackgroundResource(R.drawable.recharge_item_back);
            } else {
                viewHolder.llBackground.setBackgroundResource(R.drawable.choose_gift_recharge_item_yes);
            }
        }
        // The listener, text and image are set on every call, so a recycled convertView selects
        // and shows the gift at this position.
        viewHolder.llBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        viewHolder.tvGoldCoin.setText(gift.getName());
        viewHolder.ImHorn.setImageResource(gift.getGift());
        // The price is followed by the unit 晶币; for example, 10 shows as "10晶币".
        viewHolder.tvSong.setText(gift.getPice() + "晶币");

        return convertView;
    }

    class ViewHolder {

        ImageView ImHorn;
        LinearLayout llBackground;
        TextView tvGoldCoin;
        TextView tvSong;

    }

    private void select(int position) {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(true);
        }
        map.put(position, false);
        // Every cell is redrawn so the old selection loses its highlight.
        notifyDataSetChanged();
    }

    public int getChick() {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (!entry.getValue()) {
                // After construction or select only one flag is false, so the first match is the
                // selection.
                return entry.getKey();
            }
        }
        // Reached when no flag is false, for example with an empty gift list, and then reports 0.
        return 0;
    }
}
