/*
 * Album grid in which slot 0 is always a "new album" tile and slots 1 to n show datas items 0 to
 * n-1, each cast to AlbumEntity.ResponseBean.ContentBean. An album tile shows its cover through
 * GlideLoader, its name cut to 7 characters plus "...", its image count from the split path
 * string, and a gift name when the gold price is above zero. Both tile kinds launch activities for
 * result with request code 1010 from the held Activity, so the host's onActivityResult must handle
 * both. getItemCount adds one slot for the new tile.
 */
package com.calriro.knowshow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.AlbumDetailsActivity;
import com.calriro.knowshow.activity.NewlyBuildActivity;
import com.calriro.knowshow.entity.AlbumEntity;
import com.calriro.knowshow.entity.ChooseGiftEntry;
import com.calriro.knowshow.utils.GetGift;
import com.calriro.knowshow.utils.GlideLoader;
import com.calriro.knowshow.utils.ImageStringSpilt;

import java.util.List;

public class PictureAdapter<T> extends RecyclerView.Adapter<PictureAdapter<T>.BaseViewHolder> {
    protected List<T> datas;
    /**
     * An Activity, not a plain Context, is needed here for startActivityForResult.
     */
    private Activity context;

    public PictureAdapter(List<T> datas, Activity context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_recycler_item_layout, null, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        //第一个位置为新建按钮
        if (position == 0) {
            // The picture block and price label are hidden explicitly, because the holder may have
            // shown an album before.
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.rlPicture.setVisibility(View.GONE);
            holder.tvMoneyZb.setVisibility(View.GONE);
            // llNew is the click target for both tile kinds. Its listener is replaced on every
            // bind.
            holder.llNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivityForResult(new Intent(context, NewlyBuildActivity.class), 1010);
                }
            });

        } else {
            // Slot positions are shifted by the leading new tile. For example, position 3 reads
            // datas.get(2).
            final AlbumEntity.ResponseBean.ContentBean contentBean = (AlbumEntity.ResponseBean.ContentBean) datas.get(position - 1);
            holder.tvNew.setVisibility(View.GONE);
            holder.rlPicture.setVisibility(View.VISIBLE);
            GlideLoader.displayImageSize(context, contentBean.getCover(), holder.imageCover);
            holder.tvPictureName.setText(contentBean.getName());
            int goldprice = contentBean.getGoldprice();
            // A price of zero or less hides the label, so a recycled holder does not keep an older
            // gift name.
            if (goldprice > 0) {
                holder.tvMoneyZb.setVisibility(View.VISIBLE);
                // GetGift.getGift maps the gold price to a gift entry, and only that entry's name
                // is shown.
                ChooseGiftEntry gift = GetGift.getGift(goldprice);
                holder.tvMoneyZb.setText(gift.getName());
            } else {
                holder.tvMoneyZb.setVisibility(View.GONE);
            }
            List<String> images = ImageStringSpilt.getImage(contentBean.getPath());
            // Shows the split count with the 张 suffix. For example, four parsed paths give "4张".
            holder.tvPicNumber.setText(images.size() + "张");
            // The name is read back from the TextView and cut. For example, "Summer holiday" (14
            // chars) becomes "Summer ...". A name of exactly 7 characters is left whole.
            if (holder.tvPictureName.getText().length() > 7) {
                String substring = holder.tvPictureName.getText().toString().substring(0, 7);
                holder.tvPictureName.setText(substring + "...");
            }
            holder.llNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "id" carries the data index (position - 1), while "contentID" carries the
                    // album's own id.
                    context.startActivityForResult(new Intent(context, AlbumDetailsActivity.class)
                            .putExtra("id", position - 1).putExtra("contentID", contentBean.getId()), 1010);
                }
            });

        }

    }

    /**
     * Opens the first album directly, with the same extras a tap on slot 1 would send. The list
     * must be non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    public void gotoPicture() {
        context.startActivityForResult(new Intent(context, AlbumDetailsActivity.class)
                .putExtra("id", 0).putExtra("contentID", ((AlbumEntity.ResponseBean.ContentBean) datas.get(0)).getId()), 1010);
    }

    /**
     * The argument must not be the held list itself, since that list is cleared before copying.
     */
    public void refresh(List<T> params) {
        datas.clear();
        datas.addAll(params);
        notifyDataSetChanged();
    }

    public void addData(List<T> params) {
        datas.addAll(params);
        notifyDataSetChanged();
    }

    public void addDataSingle(T params) {
        datas.add(params);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list still yields one slot, so only the new tile is bound.
        return datas != null ? datas.size() + 1 : 1;
    }

    /**
     * Unchecked cast: elements can be read as String only if T is String.
     */
    public List<String> getList() {
        return (List<String>) datas;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llNew;
        private TextView tvNew;
        private RelativeLayout rlPicture;
        private TextView tvPictureName;
        private TextView tvMoneyZb;
        private ImageView imageCover;


        private TextView tvPicNumber;

        private BaseViewHolder(View itemView) {
            super(itemView);
            llNew = itemView.findViewById(R.id.llNew);
            tvNew = itemView.findViewById(R.id.tvNew);
            rlPicture = itemView.findViewById(R.id.rlPicture);
            tvPictureName = itemView.findViewById(R.id.tvPictureName);
            tvMoneyZb = itemView.findViewById(R.id.tvMoneyZb);
            imageCover = itemView.findViewById(R.id.imageCover);
            tvPicNumber = itemView.findViewById(R.id.tvPicNumber);
        }
    }
}
