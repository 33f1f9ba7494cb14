/*
 * Lists the user's matches and opens a private chat with a match when its row is tapped. initData
 * asks the presenter for page 1 and builds an adapter that starts empty. data then appends each
 * returned batch of match records to it. Each row shows the avatar as a circle, the name, a match
 * line and the first ten characters of the creation time. It also shows two badges, decided by
 * isMember and isPrivilege from an expiry string and a "1" flag.
 */
package com.calriro.knowshow.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.entity.MatchingEntity;
import com.calriro.knowshow.model.Matching.MatchingModel;
import com.calriro.knowshow.presenter.Matching.MatchingPresenter;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.calriro.knowshow.view.MatchingView;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MatchingFragment extends BaseFragment implements MatchingView {
    private View view;
    private RecyclerView mtRecycler;
    private MatchingPresenter matchingPresenter;
    /**
     * Stays 1 because nothing in this class changes it, so only the first page is ever requested.
     */
    private int page = 1;
    private BaseRecyclerAdapter<MatchingEntity.ResponseBean.ContentBean> apt;
    private DateFormatUtils dateFormatUtils;

    @Override
    protected View setContentView() {
        view = setContentView(R.layout.fragment_matching_layout);
        return view;
    }

    public MatchingPresenter initPresenter() {
        return new MatchingPresenter(new MatchingModel());
    }

    @Override
    protected void initUI() {
        mtRecycler = view.findViewById(R.id.mtRecycler);
        matchingPresenter = initPresenter();
        matchingPresenter.attachView(this);
        dateFormatUtils = new DateFormatUtils();


    }

    @Override
    protected void initData() {
        // The request is sent before the adapter exists. The adapter must therefore be assigned by
        // the time data is called back, because data uses apt.
        matchingPresenter.getMatch(page);
        List<MatchingEntity.ResponseBean.ContentBean> list = new ArrayList<>();
        apt = new BaseRecyclerAdapter<MatchingEntity.ResponseBean.ContentBean>(list) {

            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                MatchingEntity.ResponseBean.ContentBean contentBean = datas.get(position);
                ImageView ImRemmberMsg = holder.getView(R.id.ImRemmberMsg);
                ImageView ImPrivilegeMsg = holder.getView(R.id.ImPrivilegeMsg);
                TextView msgName = holder.getView(R.id.msgName);
                TextView matchData = holder.getView(R.id.matchDataTime);
                ImageView imageMessage = holder.getView(R.id.imageMessage);
                TextView tvMsgTime = holder.getView(R.id.tvMsgTime);
                // creattime must have at least ten characters, or substring throws while the row
                // is bound.
                tvMsgTime.setText(contentBean.getCreattime().substring(0,10));
                Glide.with(getActivity())
                        .load(contentBean.getPortrait())
                        .error(R.mipmap.b_head_fila)
                        .placeholder(R.mipmap.b_head_fila)
                        .transform(new GlideCircleTransform())
                        .fallback(R.mipmap.b_head_fila)
                        .into(imageMessage);

                // The paid badge and the privilege badge follow the same rules. Each is set to
                // VISIBLE or GONE on every bind, so a recycled row never keeps a badge from an
                // earlier item.
                if (isMember(contentBean.getIspayEfftime(), String.valueOf(contentBean.getIspay()))) {
                    ImRemmberMsg.setVisibility(View.VISIBLE);
                } else {
                    ImRemmberMsg.setVisibility(View.GONE);
                }
                if (isPrivilege(contentBean.getIsprivilegeEfftime(), String.valueOf(contentBean.getIsprivilege()))) {
                    ImPrivilegeMsg.setVisibility(View.VISIBLE);
                } else {
                    ImPrivilegeMsg.setVisibility(View.GONE);
                }
                msgName.setText(contentBean.getName());

                matchData.setText(contentBean.getName() + "  匹配于  " + contentBean.getCreattime());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prefixed id is used both for the cached user info and as the
                        // conversation target, so the chat screen can find this name and portrait
                        // for the partner.
                        UserInfo userInfo = new UserInfo("zhixiu_"+contentBean.getId(),contentBean.getName(), contentBean.getPortrait() == null ? null : Uri.parse(contentBean.getPortrait()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);

                        // Tells RongIM to attach the current user's info to outgoing messages.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        //                  启动聊天界面
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "zhixiu_"+contentBean.getId(), contentBean.getName(), null);

                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.message_recycler_layout;
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mtRecycler.setLayoutManager(layoutManager);
        mtRecycler.setAdapter(apt);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void data(MatchingEntity matchingEntity) {
        List<MatchingEntity.ResponseBean.ContentBean> content = matchingEntity.getResponse().getContent();
        // Appends rather than replaces, so every response adds rows to the existing list.
        apt.addData(content);
    }

    /**
     * Returns true when the expiry compares true or the flag is "1". With a null expiry only the
     * flag counts. If parsing fails, the method returns false.
     */
    private boolean isMember(String IspayEfftime, String Ispay) {
        if (IspayEfftime != null) {
            boolean compare = false;
            try {
                // compare runs before the flag check. For example, an unparsable expiry with the
                // flag "1" throws first and ends up returning false.
                compare = dateFormatUtils.compare(IspayEfftime);
                if (compare || "1".equals(String.valueOf(Ispay))) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if ("1".equals(String.valueOf(Ispay))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as isMember, applied to the privilege expiry and flag.
     */
    private boolean isPrivilege(String IsprivilegeEfftime, String Isprivilege) {
        if (IsprivilegeEfftime != null) {
            boolean compare = false;
            try {
                compare = dateFormatUtils.compare(IsprivilegeEfftime);
                if (compare || "1".equals(String.valueOf(Isprivilege))) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if ("1".equals(String.valueOf(Isprivilege))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void fail() {

    }

    @Override
    public void showLoading(String loading) {

    }
}
