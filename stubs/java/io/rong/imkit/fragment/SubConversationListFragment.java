/*
 * Stands in for the chat SDK (IMKit): the list of the conversations kept on this device whose
 * types the fragment's uri names as query parameters, newest first, in plain views. A tap opens
 * the conversation unless the app's list listener handles it.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class SubConversationListFragment extends Fragment {
    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                // onConversationPortraitClick and onConversationPortraitLongClick never fire here,
                // since rows have no portrait; the SDK calls them when the avatar is tapped.
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getContext(), view, new UIConversation(conversation))) {
                    RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                            conversation.getTargetId(), titleOf(conversation), null);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getContext(), view, new UIConversation(conversations.get(position)));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeChangeListener(refresher);
    }

    private void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri != null && uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList(types.toArray(new Conversation.ConversationType[0])));
        adapter.clear();
        for (Conversation conversation : conversations) {
            String text = conversation.getLatestMessage() instanceof TextMessage
                    ? ((TextMessage) conversation.getLatestMessage()).getContent() : "";
            int unread = conversation.getUnreadMessageCount();
            adapter.add(titleOf(conversation) + (unread > 0 ? " (" + unread + ")" : "") + "\n" + text);
        }
    }

    private String titleOf(Conversation conversation) {
        // Every title is looked up as user info, group conversations included; the SDK names a
        // group conversation from its group info.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return userInfo != null ? userInfo.getName() : conversation.getTargetId();
    }
}
