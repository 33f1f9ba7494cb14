/*
 * Hosts a one-to-one RongIM chat. initUI picks the title, takes the partner's user id from the
 * launching URI's targetId, asks the backend whether that user likes the current one, and embeds
 * the chat fragment. initData registers quick phrases and initEvent installs the portrait click
 * handler. The id field is shared by the match query and the report dialog, and a positive match
 * is recorded in the app-wide static Conten.matchingList.
 */
package com.calriro.knowshow.im;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.PersonaldetailsActivity;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.ShowReportDialog;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.fragment.MsgFragment;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;
import com.calriro.knowshow.utils.MyConversationFragment;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {

    private MyConversationFragment conversationFragment;
    /**
     * Backend user id of the chat partner, without the IM prefix; initUI sets it before getIsMatch
     * reads it.
     */
    private String id;
    private ShowReportDialog showReportDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        // The conversation list hands its target over through a static field, cleared at once.
        if (MsgFragment.userID != null) {
            id = MsgFragment.userID;
            MsgFragment.userID = null;
            // The cached IM profile may be absent, and then the title is left to the URI parameter
            // or the default below.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
            if (userInfo != null)
                setTitleText(userInfo.getName());
        }

        // A title query parameter in the launching URI overrides any name set above.
        String title = getIntent().getData().getQueryParameter("title");
        if (title != null)
            setTitleText(title);

        // The default title is used only when there is neither a handed-over id nor a title
        // parameter.
        if(id==null&&title==null){
            setTitleText("官方助手");
        }
        // The chat's target is the IM id "zhixiu_<user id>"; the requests below take the user id.
        id = getIntent().getData().getQueryParameter("targetId").replace("zhixiu_", "");
        // Must run after id is set, because the request sends id as userid.
        getIsMatch();//查询对方是否喜欢自己


        setTitleRightImg(R.mipmap.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on every tap with the current id.
                showReportDialog = new ShowReportDialog(ConversationActivity.this, R.style.dialog, id);
                showReportDialog.getWindow().setGravity(Gravity.BOTTOM);
                showReportDialog.setCanceledOnTouchOutside(false);
                showReportDialog.show();
            }
        });

        //构造融云的会话界面
        conversationFragment = new MyConversationFragment(this);
        //获取FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();
        //获取FragmentTransaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the chat view.
        transaction.replace(R.id.container, conversationFragment); //将对话界面嵌入布局
        transaction.commit();
    }

    @Override
    protected void initData() {
        // The kit receives these phrases through RongExtensionManager for the chat input.
        List<String> list = new ArrayList<>();
        list.add("你好");
        list.add("在吗？");
        list.add("有空聊聊吗？");
        list.add("交个朋友吧！");
        list.add("哈喽");
        list.add("我很中意你");
        RongExtensionManager.getInstance().addPhraseList(list);
    }

    @Override
    protected void initEvent() {
        // The listener is set through a static RongIM method, so it stays in effect beyond this
        // screen until another one is set.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                Bundle b = new Bundle();
                // The portrait's IM user id loses its zhixiu_ prefix to give the id passed to
                // PersonaldetailsActivity; returning true marks the click as handled.
                b.putString("id", userInfo.getUserId().replace("zhixiu_",""));
                mystartActivity(PersonaldetailsActivity.class, b);
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // The remaining callbacks return false, so these events are not claimed here.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    @Override
    protected void startFunction() {

    }

    private void getIsMatch() {
        Conten conten = Conten.getInstance();
        Map<String, String> params = new HashMap<>();

        params.put("id", conten.getUserId());
        params.put("userid", id);
        params.put("usertoken", conten.getUserToken());

        // The action name is used both for the JSON payload and as the path appended to the base
        // address.
        JSONObject js = JsonDataUtils.toJson("isotherlike", params);
        HttpUtils.getInstance().post(js, "isotherlike", new AllCallback<WeChatEntity>(WeChatEntity.class) {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(WeChatEntity response) {
                // A content of "1" means a match, and the partner's id is then added to
                // Conten.matchingList. Any other value, or a failed request, leaves the list
                // unchanged.
                if (response.getResponse().getContent().equals("1")) {
                    Conten.matchingList.add(id);

                }

            }
        });
    }

}
