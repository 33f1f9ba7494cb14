package com.calriro.knowshow.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.ChatMsgActivity;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.entity.SwipeBean;
import com.calriro.knowshow.utils.BlurTransformation;
import com.calriro.knowshow.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment {
    private View view;
    private RecyclerView messageRecycler;
    private RecyclerView msgRecycler;
    private List<SwipeBean> list;

    //全局存储 userId
    public static String userID;
    private boolean isTitle = false;

    @Override
    protected View setContentView() {
        view = setContentView(R.layout.fragment_msg_layout);
        return view;
    }

    @Override
    protected void initUI() {
        messageRecycler = view.findViewById(R.id.messageRecycler);
        msgRecycler = view.findViewById(R.id.msgRecycler);

        SubConversationListFragment listFragment = new SubConversationListFragment();
        // The URI is built from the app's own package name and passed to the list fragment, which
        // reads its display settings from the query parameters.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公共服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        listFragment.setUri(uri);

        // replace is used so the embedded list takes the container's place and sits under this
        // fragment's child manager, sharing this fragment's lifecycle.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.messageContainer, listFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        //测试数据
        list = new ArrayList();
        // Items get ids 0 to 19 with an empty string, and both adapters below share this one list.
        for (int i = 0; i < 20; i++) {
            list.add(new SwipeBean(i, ""));
        }

        BaseRecyclerAdapter<SwipeBean> messageAdapter = new BaseRecyclerAdapter<SwipeBean>(list) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                ImageView imageView = holder.getView(R.id.imageMessage);
                //设置图片高斯模糊
                if (position < 1) {
                    Glide.with(getContext())
                            .load(getResources().getDrawable(R.mipmap.ic_launcher_round))
                            .error(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new BlurTransformation(20, 1), new GlideCircleTransform())
                            .placeholder(R.mipmap.ic_launcher)
                            .fallback(R.mipmap.ic_launcher)
                            .into(imageView);
                } else {
                    Glide.with(getContext())
                            .load(getResources().getDrawable(R.mipmap.ic_launcher_round))
                            .error(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new GlideCircleTransform())
                            .placeholder(R.mipmap.ic_launcher)
                            .fallback(R.mipmap.ic_launcher)
                            .into(imageView);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens the same ChatMsgActivity, whatever its position.
                        mystartActivity(ChatMsgActivity.class);

                    }
                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.message_recycler_layout;
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        messageRecycler.setLayoutManager(linearLayoutManager);
        messageRecycler.setAdapter(messageAdapter);

        // This adapter leaves bindData empty, so it shows 20 rows of its layout exactly as
        // inflated.
        BaseRecyclerAdapter<SwipeBean> msgAdapter = new BaseRecyclerAdapter<SwipeBean>(list) {

            @Override
            protected void bindData(BaseViewHolder holder, int position) {


            }

            @Override
            public int getLayoutId() {
                return R.layout.hoem_recycler_horn_layout;
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        msgRecycler.setLayoutManager(layoutManager);
        msgRecycler.setAdapter(msgAdapter);


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {
        //会话列表点击时记录目标用户 id，其余事件交由默认处理
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                //头像点击 事件
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                //会话列表
                userID = uiConversation.getConversationTargetId();//拿到userID
                // Returning false, like every other handler here, lets RongIM carry on with its
                // default action after the id is stored.
                return false;
            }
        });


    }
}
