/*
 * Runs as a foreground service. On creation it makes sure a low-importance notification channel
 * exists on Android 8 and later. It then builds a persistent notification that opens MainActivity
 * when tapped and passes it to startForeground. Binding returns a single DownloadBinder whose two
 * methods only write debug logs, and getProgress always returns zero.
 */
package com.calriro.knowshow.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.MainActivity;

public class LiveService extends Service {

    private static final String TAG="MyService";

    /**
     * One binder instance per service, handed to every client that binds.
     */
    public DownloadBinder mBinder=new DownloadBinder();
    private static final int SERVICE_ID = 1;
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android 8+ needs a notification channel for the foreground notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The same string serves as the channel id and the name users see. It must match the
            // id given to the builder below, or the notification has no valid channel on Android 8
            // and later.
            NotificationChannel notificationChannel = new NotificationChannel("com.calriro.knowshow", "com.calriro.knowshow", NotificationManager.IMPORTANCE_LOW);

            manager.createNotificationChannel(notificationChannel);
        }

        Intent intent=new Intent(this,MainActivity.class);
        PendingIntent pi=PendingIntent.getActivity(this,0,intent,0);

        Notification notification = new NotificationCompat.Builder(this,"com.calriro.knowshow")
                .setChannelId("com.calriro.knowshow")
                .setContentTitle("晶晶")
                .setContentText("正在运行")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.applogo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.applogo))
                .setContentIntent(pi)
                .build();
        // SERVICE_ID is 1 because startForeground rejects an id of zero.
        startForeground(SERVICE_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class DownloadBinder extends Binder{
        public void startDownload(){
            Log.d(TAG, "startDownload: *****************");
        }

        public int getProgress(){

            Log.d(TAG, "getProgress: *****************");
            return 0;
        }
    }

}
