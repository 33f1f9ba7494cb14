/*
 * Counts arriving push notifications and passes the running total to AppShortCutUtil.setCount.
 * Clicks get no handling beyond returning false.
 */
package com.calriro.knowshow.receiver;

import android.content.Context;

import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.utils.AppShortCutUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RNotificationReceiver extends PushMessageReceiver {
    /**
     * Static and public, so the total lasts for the life of the process and other code can change
     * it; nothing here ever resets it.
     */
    public static int count = 0;
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        count++;
        AppShortCutUtil.setCount(count, MyApplication.getContext());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }

}
