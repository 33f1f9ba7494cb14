/*
 * Grid of recharge options from WalletEntity with a single selection. The selection is kept in a
 * map keyed by position, with the inverted meaning noted on the field. The constructor marks
 * position 0 as selected. A tap calls select, which resets every entry, marks the tapped one and
 * redraws, and getChick reports the selected position. Tiles after index 4 also show the tvSong
 * label and the ImHorn image.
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
import com.calriro.knowshow.entity.WalletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceAdapter extends BaseAdapter {

    private List<WalletEntity.ResponseBean.ContentBean> rechargeOptions; // 充值项数据集合
    private LayoutInflater layoutInflater;
    private Map<Integer,Boolean> map;//记录每项的选中状态（false 为选中），并保证只可选一个

    public ProvinceAdapter(Context context, List<WalletEntity.ResponseBean.ContentBean> rechargeOptions) {
        this.rechargeOptions = rechargeOptions;
        this.layoutInflater = LayoutInflater.from(context);
        // Entries are created only for positions present at construction. The options list must
        // keep that size, or map.get in getView returns null and unboxing it throws
        // NullPointerException.
        this.map=new HashMap<Integer, Boolean>();
        for (int i = 0; i < rechargeOptions.size(); i++) {

            // Position 0 starts selected. An empty list gives an empty map, and getChick then
            // returns 0.
            if (i==0){
                map.put(i, false);
            }else {
                map.put(i, true);
            }

        }

    }

    @Override
    public int getCount() {
        return rechargeOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        ImageView ImHorn;
        LinearLayout llBackground;
        LinearLayout llSonGHorn;
        TextView tvGoldCoin;
        TextView tvSong;
        TextView tvWalletPrice;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WalletEntity.ResponseBean.ContentBean option = rechargeOptions.get(position); // 获得对应position的Item数据
        // A new view gets its holder, click listener and all content here. The listener captures
        // the position of this first bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_recharge_gridview, null);
            ViewHolder viewHolder=new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.ImHorn=convertView.findViewById(R.id.ImHorn);
            viewHolder.llBackground= convertView.findViewById(R.id.llBackground);
            viewHolder.tvGoldCoin= convertView.findViewById(R.id.tvGoldCoin);
            viewHolder.llSonGHorn=convertView.findViewById(R.id.llSonGHorn);
            viewHolder.tvWalletPrice=convertView.findViewById(R.id.tvWalletPrice);
            viewHolder.tvSong=convertView.findViewById(R.id.tvSong);
            viewHolder.llBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);

                }
            });
            // true means not selected and draws recharge_item_back. false draws the selected
            // gridw_recharge_item_yes background.
            if (map.get(position)){
                viewHolder.llBackground.setBackgroundResource(R.drawable.recharge_item_back);
            }else {
                viewHolder.llBackground.setBackgroundResource(R.drawable.gridw_recharge_item_yes);
            }

            viewHolder.tvGoldCoin.setText(option.getGold()+"晶币");
            viewHolder.tvSong.setVisibility(View.GONE);
            viewHolder.ImHorn.setVisibility(View.GONE);
            // Positions 5 and above, from the sixth option on, show the extra label and image.
            // Both are hidden first for lower positions.
            if (position>4){
                viewHolder.tvSong.setVisibility(View.VISIBLE);
                viewHolder.ImHorn.setVisibility(View.VISIBLE);
            }
            viewHolder.tvWalletPrice.setText("￥"+option.getPrice());
        } else {
            // A reused view only has its background refreshed. Its text, price and extra views
            // stay as set when it was created.
            ViewHolder viewHolder=(ViewHolder)convertView.getTag();
            if (map.get(position)){
                viewHolder.llBackground.setBackgroundResource(R.drawable.recharge_item_back);
            }else {
                viewHolder.llBackground.setBackgroundResource(R.drawable.gridw_recharge_item_yes);
            }


        }

        return convertView;
    }

    /**
     * Resets every entry to true, then marks only the tapped position false, so at most one entry
     * is ever false. For example, select(3) makes getChick return 3.
     */
    private void select(int position) {
        for (Map.Entry<Integer,Boolean> entry:map.entrySet()) {
            entry.setValue(true);
        }
        map.put(position,false);
        notifyDataSetChanged();
    }

    public int getChick(){
        // At most one entry is false, so HashMap iteration order does not change the result.
        for (Map.Entry<Integer,Boolean> entry:map.entrySet()) {
            if (!entry.getValue()){

                return entry.getKey();
            }
        }
        // Returned when no entry is false, which cannot be told apart from option 0 being
        // selected.
        return 0;
    }
}
