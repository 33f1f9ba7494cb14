/*
 * Posts a high-priority social notification with a custom layout that shows a text and an optional
 * avatar bitmap, and registers notification channels on Android 8.0 and later. showAddFriendNotify
 * builds a broadcast PendingIntent to NotifyReceiver that carries the type, fills a RemoteViews,
 * creates the "jingjing" channel when needed and then posts under the caller's id.
 * createNotificationChannel separately registers a channel whose id is the package name. All
 * system access goes through the context returned by MyApplication.getContext().
 */
package com.calriro.knowshow.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.calriro.knowshow.R
import com.calriro.knowshow.appmanager.MyApplication

object NotificationUtil {
    var url: String = "https://sdk.bitmoji.com/render/panel/00000000-0000-0000-0000-000000000000-example-v1.png?transparent=1&palette=1"
    fun showAddFriendNotify(id: Int, type: Int, avatar: Bitmap?, content: String) {
        val intent = Intent(MyApplication.getContext(), NotifyReceiver::class.java);
        intent.putExtra("type", type);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // and overwrite its type extra, so a tap on any posted notification delivers the type from
        // the latest call.
        val pendingIntent = PendingIntent.getBroadcast(MyApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        val remoteView = RemoteViews(MyApplication.getContext().packageName, R.layout.notify_add_friend_lay);
        remoteView.setTextViewText(R.id.tv_notify, content);
        if (avatar != null) {
            remoteView.setImageViewBitmap(R.id.ivAvater, avatar);
        }

        // The channel id "jingjing" must match the channel created below, because on API 26+ the
        // system does not show a notification whose channel does not exist.
        val builder = NotificationCompat.Builder(MyApplication.getContext(), "jingjing")
            .setSmallIcon(R.drawable.notify_icon_mark)
            .setCustomContentView(remoteView)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setCategory(Notification.CATEGORY_SOCIAL)
            .setVisibility(Notification.VISIBILITY_PRIVATE)
            .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "jingjing";
            // This local id shadows the Int parameter only inside this block, so notify below
            // still uses the caller's id.
            val id = name;
            val description = "Anchor online remind";
            val importance = NotificationManager.IMPORTANCE_HIGH;
            val channel = NotificationChannel(id, name, importance);
            channel.description = description;
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager = MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel);
        }

        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        val notificationManager = NotificationManagerCompat.from(MyApplication.getContext())
        notificationManager.notify(id, builder.build())
    }

    private fun ShowAskBack() {
    }


/**
 * Registers a channel whose id and name are both the package name, separate from the "jingjing"
 * channel used by showAddFriendNotify; below API 26 it only fetches the manager.
 */
fun createNotificationChannel() {
        val notificationManager = MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = MyApplication.getContext().packageName
            val description = MyApplication.getContext().packageName
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(name, description, importance)
            channel.description = "Notification"
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel)
        }
    }

}
