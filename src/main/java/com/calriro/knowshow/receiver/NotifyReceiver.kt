/*
 * Receives taps on the add-friend notification and reads their type extra, defaulting to 1,
 * without acting on it.
 */
package com.calriro.knowshow.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.getIntExtra("type", 1);
    }
}
