/*
 * Stands in for the chat SDK (IMLib): a conversation kept on this device, with its messages and
 * its count of unread ones.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Here the latest message is the content of the last entry in this stub's message list, or
     * null when the list is empty, whereas the SDK's Conversation holds its latest message as a
     * stored value of its own.
     */
    public MessageContent getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
