/*
 * RecyclerView adapter that turns chat messages into horn cards. Each item is cast to a Message
 * whose TextMessage body is a JSON string. Its "content" becomes the message text, and its "extra"
 * object supplies the sender name, avatar, sex, vip flags, horn count and colour style. The
 * hornType field picks which of two layouts inside the row is shown and hides the other. Every
 * list edit ends with notifyDataSetChanged, so all rows are rebound, and child views come from a
 * per-holder cache instead of a fresh findViewById on each bind.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.utils.Text;
import com.bumptech.glide.Glide;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HornAdapter<T> extends RecyclerView.Adapter<HornAdapter<T>.BaseViewHolder> {

    /**
     * The caller's list is kept as given, and refresh and addData modify it in place.
     */
    protected List<T> datas;
    private Context context;


    public HornAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same row layout, which holds both horn variants.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hoem_recycler_horn_layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        //消息
        try {
            // Each item must be a Message with TextMessage content; any other type throws
            // ClassCastException, which the catch below does not handle.
            String content = ((TextMessage) (((Message) datas.get(position)).getContent())).getContent();
            JSONObject jsonObject = new JSONObject(content);
            // optString gives an empty string when content is missing, but getJSONObject and the
            // getString calls below throw JSONException for missing keys.
            String text = jsonObject.optString("content");
            JSONObject extra = jsonObject.getJSONObject("extra");
            // hornType "2" shows the ll variant and hides llk, and any other value does the
            // reverse.
            if(extra.getString("hornType").equals("2")){
                holder.getView(R.id.ll).setVisibility(View.VISIBLE);
                holder.getView(R.id.llk).setVisibility(View.GONE);
                TextView tvHornNumber = (TextView) holder.getView(R.id.tvHornNumber);
                tvHornNumber.setText(extra.getString("hornNum"));
                // Color.parseColor throws IllegalArgumentException for text it cannot read as a
                // colour, so randomColor must return a colour string it accepts.
                tvHornNumber.setTextColor(Color.parseColor(Text.randomColor()));
                ImageView imPortarait = (ImageView) holder.getView(R.id.imPortarait);
                TextView tvName = (TextView) holder.getView(R.id.tvName);

                TextView tvMessage = (TextView) holder.getView(R.id.tvMessage);
                ImageView imPVip = (ImageView) holder.getView(R.id.imPVip);
                ImageView imPPrivilege = (ImageView) holder.getView(R.id.imPPrivilege);
                ImageView imVip = (ImageView) holder.getView(R.id.imVip);
                ImageView imPrivilege = (ImageView) holder.getView(R.id.imPrivilege);
                tvName.setText(extra.getString("name"));
                tvMessage.setText(text);
                // colorType is read with get and String.valueOf, so a number or a string reaches
                // setTextViewStyles as text.
                Text.setTextViewStyles(tvMessage, String.valueOf(extra.get("colorType")));
                ImageView imSex1 = (ImageView) holder.getView(R.id.imSex1);
                ImageView imSexk = (ImageView) holder.getView(R.id.imSexk);
                // Both sex icons get the same image: icon_male for "1" and icon_female2 for
                // anything else.
                if(extra.getString("sex").equals("1")){
                    imSexk.setImageResource(R.mipmap.icon_male);
                    imSex1.setImageResource(R.mipmap.icon_male);
                }else{
                    imSexk.setImageResource(R.mipmap.icon_female2);
                    imSex1.setImageResource(R.mipmap.icon_female2);
                }

                // vip and Svip each drive two badges: vip shows imPVip and imVip, Svip shows
                // imPPrivilege and imPrivilege, each only when the value is "1".
                if(extra.getString("vip").equals("1")){
                    imPVip.setVisibility(View.VISIBLE);
                }else{
                    imPVip.setVisibility(View.GONE);
                }


                if(extra.getString("Svip").equals("1")){
                    imPPrivilege.setVisibility(View.VISIBLE);
                }else{
                    imPPrivilege.setVisibility(View.GONE);
                }

                if(extra.getString("vip").equals("1")){
                    imVip.setVisibility(View.VISIBLE);
                }else{
                    imVip.setVisibility(View.GONE);
                }


                if(extra.getString("Svip").equals("1")){
                    imPrivilege.setVisibility(View.VISIBLE);
                }else{
                    imPrivilege.setVisibility(View.GONE);
                }

                // GlideCircleTransform crops the avatar, and mask is shown while loading, on error
                // and for a null URL.
                Glide.with(context)
                        .load(extra.getString("headImg"))
                        .error(R.mipmap.mask)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.mipmap.mask)
                        .fallback(R.mipmap.mask)
                        .into(imPortarait);
                // A tap opens PersonaldetailsActivity with the sender's id under the key "id".
                imPortarait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // optString passes an empty id when userID is absent; the listener holds
                        // the extra object from this bind.
                        bundle.putString("id", extra.optString("userID"));
                        context.startActivity(new Intent(context, PersonaldetailsActivity.class)
                                .putExtras(bundle));
                    }
                });

            }else{
                holder.getView(R.id.ll).setVisibility(View.GONE);
                holder.getView(R.id.llk).setVisibility(View.VISIBLE);
                // This branch takes name, message, horn count and portrait from the k-suffixed
                // views, while the badge and sex views use the same ids as in the "2" branch.
                TextView tvHornNumber = (TextView) holder.getView(R.id.tvHornNumberk);
                tvHornNumber.setText(extra.getString("hornNum"));
                tvHornNumber.setTextColor(Color.parseColor(Text.randomColor()));
                ImageView imPortarait = (ImageView) holder.getView(R.id.imPortaraitk);
                TextView tvName = (TextView) holder.getView(R.id.tvNamek);
                TextView tvMessage = (TextView) holder.getView(R.id.tvMessagek);
                Text.setTextViewStyles(tvMessage, String.valueOf(extra.get("colorType")));
                tvName.setText(extra.getString("name"));
                tvMessage.setText(text);
                ImageView imPVip = (ImageView) holder.getView(R.id.imPVip);
                ImageView imPPrivilege = (ImageView) holder.getView(R.id.imPPrivilege);
                ImageView imVip = (ImageView) holder.getView(R.id.imVip);
                ImageView imPrivilege = (ImageView) holder.getView(R.id.imPrivilege);
                ImageView imSex1 = (ImageView) holder.getView(R.id.imSex1);
                ImageView imSexk = (ImageView) holder.getView(R.id.imSexk);
                if(extra.getString("sex").equals("1")){
                    imSexk.setImageResource(R.mipmap.icon_male);
                    imSex1.setImageResource(R.mipmap.icon_male);
                }else{
                    imSexk.setImageResource(R.mipmap.icon_female2);
                    imSex1.setImageResource(R.mipmap.icon_female2);
                }

                if(extra.getString("vip").equals("1")){
                    imPVip.setVisibility(View.VISIBLE);
                }else{
                    imPVip.setVisibility(View.GONE);
                }


                if(extra.getString("Svip").equals("1")){
                    imPPrivilege.setVisibility(View.VISIBLE);
                }else{
                    imPPrivilege.setVisibility(View.GONE);
                }

                if(extra.getString("vip").equals("1")){
                    imVip.setVisibility(View.VISIBLE);
                }else{
                    imVip.setVisibility(View.GONE);
                }


                if(extra.getString("Svip").equals("1")){
                    imPrivilege.setVisibility(View.VISIBLE);
                }else{
                    imPrivilege.setVisibility(View.GONE);
                }

                Glide.with(context)
                        .load(extra.getString("headImg"))
                        .error(R.mipmap.mask)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.mipmap.mask)
                        .fallback(R.mipmap.mask)
                        .into(imPortarait);
                imPortarait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", extra.optString("userID"));
                        context.startActivity(new Intent(context, PersonaldetailsActivity.class)
                                .putExtras(bundle));
                    }
                });
            }
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the rest of the bind is skipped, so
            // views not yet set keep what they had, including values from an earlier item on a
            // recycled holder.
            e.printStackTrace();
        }
    }


    /***
     * 更新数据,替换原有数据
     *
     * @param list
     */
    public void refresh(List<T> list) {
        // Because the list is cleared first, a list that is the same object as datas ends up
        // empty.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /***
     * 加载更多
     *
     * @param list
     */
    public void addData(List<T> list) {
        datas.addAll(list);
        // Every row is rebound, rather than only the inserted range being notified.
        notifyDataSetChanged();
    }

    /***
     * 加载更多
     *
     * @param list
     */
    public void addData(T item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    /***
     * 清空一屏数据
     */
    public void delete() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取子项长度
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 描述：缓存子View的ViewHolder
     * 例如TextView这种
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 将所有的view缓存起来，
         * 使用的时候不需要进行findViewById每次都是调用getView方法，
         * 并使用Integer.valueOf(id)作为key
         */
        private Map<Integer, View> mViewMap = new HashMap<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 获取id对应的view，并且存入缓存
         *
         * @param id view的id
         */
        public View getView(int id) {
            // A missing id yields null, which the cache cannot tell apart from an absent entry, so
            // it is looked up again next time.
            View view = mViewMap.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViewMap.put(id, view);
            }
            return view;
        }


    }

}
