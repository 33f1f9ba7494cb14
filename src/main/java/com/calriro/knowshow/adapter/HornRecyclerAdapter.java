/*
 * Shows chat messages as horn broadcast rows. Each item is cast to a RongIM Message whose
 * TextMessage body is JSON holding a "content" text and an "extra" object of sender details.
 * onBindViewHolder parses that JSON and fills the name, horn count, sex icons, VIP and Svip
 * badges, the styled message text and a round avatar that opens the sender's profile. The adapter
 * is generic, but every element must be a Message with TextMessage content. The list given to the
 * constructor is kept and changed in place by refresh, addData and delete, each followed by a full
 * notifyDataSetChanged.
 */
package com.calriro.knowshow.adapter;

import android.content.Context;
import android.content.Intent;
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

public class HornRecyclerAdapter<T> extends RecyclerView.Adapter<HornRecyclerAdapter<T>.BaseViewHolder> {
    /**
     * Held by reference, so refresh, addData and delete change the caller's list as well.
     */
    protected List<T> list;
    private Context context;

    public HornRecyclerAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hoem_recycler_horn_layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Unchecked casts here and on the next line throw ClassCastException if an item is not a
        // Message or its content is not a TextMessage.
        Message message = (Message) list.get(position);
        String content = ((TextMessage) message.getContent()).getContent();
        JSONObject jsonObject = null;
        try {
            // If the content is not valid JSON, or "extra" or any key read with get or getString
            // is missing, control jumps to the catch. A recycled holder then keeps the views of
            // the row it showed before.
            jsonObject = new JSONObject(content);
            // optString gives an empty string when "content" is absent, unlike getString below,
            // which throws.
            String text = jsonObject.optString("content");
            JSONObject extra = jsonObject.getJSONObject("extra");
            // Set on every bind so that a recycled holder always ends with llk shown and ll
            // hidden.
            holder.getView(R.id.llk).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll).setVisibility(View.GONE);

            ((TextView) holder.getView(R.id.tvHornNumberk)).setText(extra.getString("hornNum"));
            ImageView sex1 = (ImageView) holder.getView(R.id.imSex1);
            ImageView sexk = (ImageView) holder.getView(R.id.imSexk);
            ImageView vip = (ImageView) holder.getView(R.id.imPVip);
            ImageView privilege = (ImageView) holder.getView(R.id.imPPrivilege);
            // Only the exact string "1" selects the male icon. Any other value, such as "0" or
            // "2", gets the female icon.
            if (extra.getString("sex").equals("1")) {
                sexk.setImageResource(R.mipmap.icon_male);
                sex1.setImageResource(R.mipmap.icon_male);
            } else {
                sexk.setImageResource(R.mipmap.icon_female2);
                sex1.setImageResource(R.mipmap.icon_female2);
            }
            // The badge is shown only for "1". Each branch sets visibility, because recycled
            // holders keep the last state.
            if (extra.getString("vip").equals("1")) {
                vip.setVisibility(View.VISIBLE);
            } else {
                vip.setVisibility(View.GONE);
            }
            if (extra.getString("Svip").equals("1")) {
                privilege.setVisibility(View.VISIBLE);
            } else {
                privilege.setVisibility(View.GONE);
            }
            ImageView head = (ImageView) holder.getView(R.id.imPortaraitk);
            TextView name = (TextView) holder.getView(R.id.tvNamek);
            TextView txMessage = (TextView) holder.getView(R.id.tvMessagek);
            // String.valueOf turns a numeric colorType into its text, so both number and string
            // values reach setTextViewStyles.
            Text.setTextViewStyles(txMessage, String.valueOf(extra.get("colorType")));
            name.setText(extra.getString("name"));
            txMessage.setText(text);

            // The mask image covers loading, load errors and a null headImg URL. The avatar is
            // drawn round by GlideCircleTransform.
            Glide.with(context).load(extra.getString("headImg")).error(R.mipmap.mask).transform(new GlideCircleTransform()).placeholder(R.mipmap.mask).fallback(R.mipmap.mask).into(head);
            // The listener is replaced on each bind, so a recycled avatar opens the profile of the
            // row now shown.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // optString sends an empty id when userID is absent, rather than failing the
                    // click.
                    bundle.putString("id", extra.optString("userID"));
                    context.startActivity(new Intent(context, PersonaldetailsActivity.class).putExtras(bundle));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument must be a different list object from the held one, because the held list is
     * cleared before copying. Passing the same list would leave it empty.
     */
    public void refresh(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T t) {
        list.add(t);
        notifyDataSetChanged();
    }

    public void delete() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private Map<Integer, View> mViewMap = new HashMap<>();

        public BaseViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Looks each id up with findViewById once and caches it for later binds. A null result is
         * looked up again next time, because the map then returns null.
         */
        public View getView(int viewId) {
            View view = mViewMap.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViewMap.put(viewId, view);
            }
            return view;
        }
    }
}
