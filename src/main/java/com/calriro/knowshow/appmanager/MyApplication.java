/*
 * Runs once per process before any activity. It stores itself for getContext, creates the WeChat
 * api with a null app id, starts the IM kit and then registers a single process-wide receive
 * listener. A notification is raised only when the conversation is private and the content is a
 * TextMessage; every other message is only forwarded.
 */
package com.calriro.knowshow.appmanager;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.video.jetpcckstudy.utils.NotifyKotlinUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The application: the app-wide Context, the WeChat api, and the IM client, whose received
 * messages go to the one listener set through setHandleMIMCMsgListener; a private message also
 * shows a notification that opens its chat.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static IWXAPI mWxApi;
    private OnMIMsgListener onMIMsgListener;

    public static MyApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        instance = this;
        mWxApi = WXAPIFactory.createWXAPI(this, null);
        RongIM.init(this);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                        && message.getContent() instanceof TextMessage) {
                    // The sender comes from the user info attached to the message when there is
                    // one, else from the kit's user cache. With neither, the sender id itself is
                    // shown as the name.
                    UserInfo sender = message.getContent().getUserInfo() != null ? message.getContent().getUserInfo()
                            : RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    NotifyKotlinUtil.INSTANCE.showOffline(((TextMessage) message.getContent()).getContent(),
                            message.getSenderUserId(), sender != null ? sender.getName() : message.getSenderUserId());
                }
                // Only one listener is held: a later setHandleMIMCMsgListener call replaces the
                // earlier one, and setting null stops forwarding.
                if (onMIMsgListener != null) {
                    onMIMsgListener.onHandleMessage(message);
                }
                return false;
            }
        });
    }

    public void setHandleMIMCMsgListener(OnMIMsgListener listener) {
        onMIMsgListener = listener;
    }

    public interface OnMIMsgListener {
        void onHandleMessage(Message message);
    }
}
