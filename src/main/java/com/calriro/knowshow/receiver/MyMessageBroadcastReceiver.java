package com.calriro.knowshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calriro.knowshow.appmanager.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Opens a chat: from code through startMyConversation, and when the new-message notification
 * (NotifyKotlinUtil.showOffline, action "clickShowOffline") is tapped, the chat with its sender.
 */
public class MyMessageBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("clickShowOffline".equals(intent.getAction())) {
            startMyConversation(context, Conversation.ConversationType.PRIVATE,
                    intent.getStringExtra("sendId"), intent.getStringExtra("sendName"), null);
        }
    }

    public static void startMyConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        RongIM.getInstance().startConversation(context != null ? context : MyApplication.getContext(), type, targetId, title, bundle);
    }
}
