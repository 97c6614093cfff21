/*
 * Schedules both weekly alarms whenever this receiver gets a broadcast; alarms already registered
 * are left as they are.
 */
package com.alredex.sao.wallpaper.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getName();

    @Override
    public void onReceive(final Context context, Intent intent) {

            AlarmUtil.getInstance().startAlarm(context);
    }
}
