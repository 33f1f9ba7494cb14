/*
 * Stands in for the chat SDK's client (IMLib) and for the chat service, which can't be had: the
 * conversations and messages of this process are kept here, in memory. A token of the form
 * "im_<userId>" connects as that user. deliver() is the service's side: it hands this device a
 * message that another user sent, or pushes it to the app's push receiver while not connected.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Conversation> conversations = new ArrayList<>();
    private final Set<String> chatRooms = new HashSet<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private Context context;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Once per process: the store starts empty, as this process's memory does. */
    public static void init(Context context) {
        synchronized (instance) {
            instance.context = context.getApplicationContext();
            instance.currentUserId = null;
            instance.conversations.clear();
            instance.chatRooms.clear();
            instance.changeListeners.clear();
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void connect(final String token, final ConnectCallbackEx callback) {
        instance.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Any token of the form im_<id> succeeds here at once, and onError is never
                // called; in the SDK the chat service checks the token, and connection failures
                // come through onError.
                if (token == null || !token.startsWith("im_") || token.length() == 3) {
                    callback.onTokenIncorrect();
                    return;
                }
                synchronized (instance) {
                    if (!token.substring(3).equals(instance.currentUserId)) {
                        instance.conversations.clear();
                        instance.chatRooms.clear();
                    }
                    instance.currentUserId = token.substring(3);
                }
                callback.OnDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(instance.currentUserId);
            }
        });
    }

    /**
     * defMessageCount is ignored here: joining fetches no earlier messages, whereas the SDK pulls
     * that many recent messages of the room on joining.
     */
    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        final boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            if (connected) {
                chatRooms.add(chatRoomId);
            }
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    /**
     * A send never leaves the process here: the message is kept in memory and reported sent at
     * once, and pushContent and pushData are ignored, whereas the SDK sends it to the chat service
     * and uses them for the offline push notification.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            message.setSenderUserId(currentUserId);
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !chatRooms.contains(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                error = null;
                store(message, false);
            }
        }
        if (error == null) {
            notifyChange();
        }
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    if (error == null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, error);
                    }
                }
            });
        }
    }

    /**
     * The chat service hands over a message that another user (its sender) sent to this user or
     * to a joined chat room.
     */
    public void deliver(final Message message) {
        boolean online;
        synchronized (this) {
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !chatRooms.contains(message.getTargetId())) {
                return;
            }
            online = currentUserId != null;
            if (online) {
                store(message, true);
            }
        }
        if (online && message.getContent().getUserInfo() != null) {
            // As the UI kit does, the sender's attached info names them in the lists and chats.
            RongUserInfoManager.getInstance().setUserInfo(message.getContent().getUserInfo());
        }
        if (!online) {
            push(message);
            return;
        }
        notifyChange();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    // left is always 0 here; the SDK passes how many messages of the current batch
                    // are still to come.
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
    }

    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        return list;
    }

    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = find(type, targetId);
        return conversation == null ? new ArrayList<Message>() : new ArrayList<>(conversation.getMessages());
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = find(type, targetId);
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyChange();
    }

    /** The listener runs on the main thread after each change of the conversations. */
    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private Conversation find(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    private void store(Message message, boolean incoming) {
        Conversation conversation = find(message.getConversationType(), message.getTargetId());
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        conversations.remove(conversation);
        conversations.add(0, conversation);
        conversation.getMessages().add(message);
        if (incoming) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private void notifyChange() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<Runnable> listeners;
                synchronized (RongIMClient.this) {
                    listeners = new ArrayList<>(changeListeners);
                }
                for (Runnable listener : listeners) {
                    listener.run();
                }
            }
        });
    }

    private void push(Message message) {
        if (context == null || message.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return;
        }
        String sender = message.getContent().getUserInfo() == null
                ? message.getSenderUserId() : message.getContent().getUserInfo().getName();
        String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED)
                .setPackage(context.getPackageName())
                .putExtra("targetId", message.getTargetId())
                .putExtra("senderName", sender)
                .putExtra("pushContent", text));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallbackEx {
        public abstract void OnDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ErrorCode {
        NOT_CONNECTED(1, "not connected"),
        NOT_IN_CHATROOM(2, "not in the chat room");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
