/*
 * Stands in for the chat SDK's push: a pushed private message, as the notification shows it.
 */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String targetId;
    private final String senderName;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String senderName, String pushContent) {
        this.targetId = targetId;
        this.senderName = senderName;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
