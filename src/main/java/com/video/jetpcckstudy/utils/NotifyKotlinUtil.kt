/*
 * Posts one high-priority message notification whose tap sends a broadcast back to the app's
 * receiver with the sender's id and name, and can open the system settings page for this app.
 * Every method gets its Context from MyApplication.getContext() and forces it non-null, so calls
 * must come only after that returns a context. On Android 8.0 and later, showOffline creates the
 * chanalId channel before the builder posts to that same id.
 */
package com.video.jetpcckstudy.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calriro.knowshow.R
import com.calriro.knowshow.appmanager.MyApplication
import com.calriro.knowshow.receiver.MyMessageBroadcastReceiver
import com.calriro.knowshow.utils.log

object NotifyKotlinUtil {

     /**
      * Serves as both the channel id and its visible name. Changing it after the channel exists
      * makes a new channel rather than renaming the old one.
      */
     var chanalId = "小明"

    fun showOffline(content: String, sendId: String, sendName: String) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call and
        // overwrites its extras. Only the latest sender's id and name reach the receiver.
        val pendingIntent = PendingIntent.getBroadcast(
            MyApplication.getContext(),
            0,
            Intent(MyApplication.getContext(), MyMessageBroadcastReceiver::class.java).apply {
                action = "clickShowOffline"
                putExtra("sendId", sendId)
                putExtra("sendName", sendName)
            },
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val nm =
            MyApplication.getContext()!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //安卓8.0以上用法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            log("1213", "1")
            // Re-creating an existing channel id only updates its name and description.
            // Importance, lights and vibration set here take effect only the first time.
            val notificationChannel =
                NotificationChannel(chanalId, chanalId, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.let {
                it.description = "你收到一条消息"
                it.enableVibration(true)
                it.enableLights(true)
                //设置锁屏可见性，VISIBILITY_PRIVATE=隐藏通知内容
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
                notificationChannel.lightColor = Color.RED
                notificationChannel.enableVibration(true)
                // The values alternate wait and vibrate durations in milliseconds, so the first
                // 100 is a delay before vibrating starts.
                notificationChannel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationChannel.setShowBadge(true)
                nm.createNotificationChannel(notificationChannel)
            }
        }
        log("1213", "2")
        // The channel id must match the channel created above, or on 8.0 and later the
        // notification is not shown.
        val notify = NotificationCompat.Builder(MyApplication.getContext()!!, chanalId)
            .setSmallIcon(R.mipmap.applogo)
            .setTicker("New message")
            .setContentTitle("你收到一条消息")
            //内容
            .setContentText(content)
            .setLargeIcon(
                BitmapFactory.decodeResource(MyApplication.getContext()!!.resources, R.mipmap.applogo)
            )
            .setPriority(Notification.PRIORITY_HIGH) //该通知重要程度。
            //点击事件
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setCategory(Notification.CATEGORY_SOCIAL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            //将AutoCancel设为true后，当你点击通知栏的notification后，它会自动被取消消失
            .setAutoCancel(true)
        val managerCompat = NotificationManagerCompat.from(MyApplication.getContext()!!)
        // Clears every notification this app is showing, not just earlier messages, so only the
        // newest one stays. Notifying with a fixed id would also replace the previous message on
        // its own.
        managerCompat.cancelAll()
        managerCompat.notify(122784571, notify.build())
    }

    /**
     * Makes a separate channel keyed by the package name. showOffline does not post to this
     * channel.
     */
    fun createNotificationChannel() {
        //  创建NotificationChannel
        val notificationManager =
            MyApplication.getContext()!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(MyApplication.getContext()!!.packageName, MyApplication.getContext()!!.packageName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Notification"
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }


    fun GotoSetting(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package-scheme Uri picks which app's details page the settings screen opens.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

}
