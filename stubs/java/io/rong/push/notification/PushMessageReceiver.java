/*
 * Stands in for the chat SDK's push receiver. RongIMClient pushes a private message that arrives
 * while not connected as the broadcast ACTION_ARRIVED (extras targetId, senderName, pushContent).
 * When the app's onNotificationMessageArrived returns false, a notification shows; tapping it comes
 * back as ACTION_CLICKED, and when onNotificationMessageClicked returns false the chat opens.
 */
package io.rong.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    private static final String CHANNEL = "rong_push";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("targetId"),
                intent.getStringExtra("senderName"), intent.getStringExtra("pushContent"));
        if (ACTION_CLICKED.equals(intent.getAction())) {
            // Every push reaches the app as PushType.RONG here, and a click always opens a PRIVATE
            // conversation, whereas the SDK passes the push channel and the conversation type the
            // push actually came with.
            if (!onNotificationMessageClicked(context, PushType.RONG, message)) {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                        message.getTargetId(), message.getSenderName(), null);
            }
        } else if (ACTION_ARRIVED.equals(intent.getAction()) && !onNotificationMessageArrived(context, PushType.RONG, message)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent click = new Intent(intent).setAction(ACTION_CLICKED).setClass(context, getClass());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, message.getTargetId().hashCode(), click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.notify(message.getTargetId().hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.getSenderName())
                    .setContentText(message.getPushContent())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
