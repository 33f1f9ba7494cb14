/*
 * Fills one card per HomePageEntity content item for an adapter built on VBaseAdapter:
 * createHolder inflates the card layout and bindViewHolder fills it from one ContentBean. A bind
 * sets the photo, name, city, distance, sex styling, two badge icons, age, status and photo hint,
 * then wires three click handlers. Two of the handlers report to the ViewCallBack given at
 * construction, and the third opens PersonaldetailsActivity with the user's id. All binds share
 * one DateFormatUtils instance to check the two expiry times. addDatas and cleanerDatA wrap the
 * base class's list edits with a refresh call.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.knowshow.Interface.ViewCallBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.entity.HomePageEntity;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.util.List;

public class CardBaseAdapter extends VBaseAdapter<HomePageEntity.ResponseBean.ContentBean, CardBaseAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ImageView heart;
    private ViewCallBack back;
    private int x;
    DateFormatUtils dateFormatUtils;

    public CardBaseAdapter(Context context, List<HomePageEntity.ResponseBean.ContentBean> data, ViewCallBack back) {
        super(context,data);
        this.context = context;
        this.back = back;
        inflater = LayoutInflater.from(context);
        dateFormatUtils = new DateFormatUtils();
    }
    @Override
    protected ViewHolder createHolder(int position, ViewGroup container) {
        View view = inflater.inflate(R.layout.viewpager_scoll_layout, container, false);
        return new ViewHolder(view);
    }
    @Override
    protected void bindViewHolder(ViewHolder holder, int position, HomePageEntity.ResponseBean.ContentBean data) {
        heart = holder.heart;

        // Glide skips its disk cache here, and mask_crda covers loading, a failed load and a null
        // portrait URL alike.
        Glide.with(context).load(data.getPortrait()).error(R.mipmap.mask_crda)
                .placeholder(R.mipmap.mask_crda)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fallback(R.mipmap.mask_crda)
                .into(holder.hpImBackground);
        holder.tvHUserName.setText(data.getName());
        holder.tvCity.setText(data.getAddress());
        // A null or empty distance hides both the number and its unit label.
        if(data.getDistance()==null ||data.getDistance().equals("")){
            holder.tvKm.setVisibility(View.GONE);
            holder.tvDistance.setVisibility(View.GONE);
        }else{
            holder.tvDistance.setVisibility(View.VISIBLE);
            String distance = String.valueOf(data.getDistance());
            // Everything from the last dot on is dropped, so a distance of "1523.0" becomes
            // "1523".
            String metres=distance.substring(0,distance.lastIndexOf("."));
                 // 距离单位为米，换算为公里
                 int distanceKm=Integer.parseInt(metres)/1000;
                 // Integer division truncates: 1523 m gives 1 and shows "1", 2999 m gives 2, and
                 // 850 m gives 0 and shows "小于1".
                 if(distanceKm<1){
                     holder.tvDistance.setText("小于1");
                 }else{
                     holder.tvDistance.setText(String.valueOf(distanceKm));
                 }
            holder.tvKm.setVisibility(View.VISIBLE);
        }
        // Sex 1 gets the male background and icon; any other value gets the female ones.
        if(data.getSex()==1){
            holder.llSex.setBackgroundResource(R.drawable.log_out);
            holder.imHomeSex.setImageResource(R.mipmap.icon_light_male);
        } else {
            holder.llSex.setBackgroundResource(R.drawable.age_sex_background);
            holder.imHomeSex.setImageResource(R.mipmap.icon_female);
        }

        // When an expiry time is set, the member badge shows if ispay is "1" or
        // dateFormatUtils.compare returns true for that time; without one, only ispay decides.
        // String.valueOf lets ispay be compared as text whatever its type.
        if(data.getIspayEfftime()!=null){
            boolean compare = false;
            try {
                compare = dateFormatUtils.compare((String) data.getIspayEfftime());
                if("1".equals(String.valueOf(data.getIspay())) || compare){
                     holder.ImRemmber.setVisibility(View.VISIBLE);
                }else{
                    holder.ImRemmber.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                // A time that fails to parse leaves the badge's visibility as the last bind on
                // this holder set it.
                e.printStackTrace();
            }
        }else{
            if("1".equals(String.valueOf(data.getIspay()))){
               holder.ImRemmber.setVisibility(View.VISIBLE);
            }else{
                holder.ImRemmber.setVisibility(View.GONE);
            }
        }

        // Same rule as the member badge, using isprivilege and its own expiry time.
        if(data.getIsprivilegeEfftime()!=null){
            boolean compare = false;
            try {
                compare = dateFormatUtils.compare((String) data.getIsprivilegeEfftime());
                if("1".equals(String.valueOf(data.getIsprivilege())) || compare){
                    holder.ImPrivilege.setVisibility(View.VISIBLE);
                }else{
                    holder.ImPrivilege.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            if("1".equals(String.valueOf(data.getIsprivilege()))){
               holder.ImPrivilege.setVisibility(View.VISIBLE);
            }else{
                holder.ImPrivilege.setVisibility(View.GONE);
            }
        }

        holder.tvAge.setText(String.valueOf(data.getAge()));
        // The status view is hidden when status is null or the empty string, and otherwise shows
        // it as text.
        if(data.getStatus()==null || data.getStatus().equals("")){
            holder.tvWait.setVisibility(View.GONE);
        }else{
            holder.tvWait.setVisibility(View.VISIBLE);
            holder.tvWait.setText(String.valueOf(data.getStatus()));
        }
        // tvHave only signals whether imageslist is present; the list's content is not shown here.
        if(data.getImageslist()==null || data.getImageslist().equals("")){
            holder.tvHave.setVisibility(View.GONE);
        }else{
            holder.tvHave.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so they capture this call's data rather than an
        // earlier item the holder showed.
        holder.image_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.recovery();
            }
        });
        holder.hpImBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The details screen receives the user id as a string under the key "id".
                bundle.putString("id",String.valueOf(data.getId()));
                Intent intent = new Intent(context, PersonaldetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.hpImHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back.sendMessage();

            }
        });


    }

    /**
     * Appends through the base class's addData and then calls notifyDataSetInvalidated, unlike
     * cleanerDatA, which uses notifyDataSetChanged.
     */
    public void addDatas(List<HomePageEntity.ResponseBean.ContentBean> data) {
        addData(data);
        notifyDataSetInvalidated();
    }

    public void cleanerDatA() {
        cleanerData();
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        /**
         * These field initializers run right after super(itemView) returns, so each view is
         * fetched once per holder through getView, and the casts fix its type.
         */
        ImageView image_recovery = (ImageView) getView(R.id.image_recovery);
        ImageView hpImBackground = (ImageView) getView(R.id.hpImBackground);
        TextView tvHUserName = (TextView) getView(R.id.tvHUserName);
        TextView tvCity = (TextView) getView(R.id.tvCity);
        TextView tvDistance = (TextView) getView(R.id.tvDistance);
        ImageView ImRemmber = (ImageView) getView(R.id.ImRemmber);
        TextView tvAge = (TextView) getView(R.id.tvAge);
        TextView tvWait = (TextView) getView(R.id.tvWait);
        TextView tvHave = (TextView) getView(R.id.tvHave);
        ImageView heart = (ImageView) getView(R.id.heart);
        ImageView hpImHorn = (ImageView) getView(R.id.hpImHorn);
        ImageView ImPrivilege = (ImageView) getView(R.id.ImPrivilege);
        TextView tvKm = (TextView) getView(R.id.tvKm);
        ImageView imHomeSex = (ImageView) getView(R.id.imHomeSex);
        LinearLayout llSex = (LinearLayout) getView(R.id.llSex);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
