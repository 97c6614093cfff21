/*
 * Schedules two weekly repeating alarms, Saturday and Wednesday at 20:00 local time, that both
 * broadcast to AlarmReceiver. Each alarm first checks whether its PendingIntent already exists and
 * schedules only if it does not, so calling startAlarm again neither resets nor duplicates them.
 * The two differ only in request code, which is what keeps their PendingIntents apart.
 */
package com.alredex.sao.wallpaper.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alredex.sao.wallpaper.util.LogDebug;

import java.util.Calendar;

public class AlarmUtil {

    private final String TAG = getClass().getName();

    private static AlarmUtil instance;

    /**
     * Request codes separate the two alarms, since both use the same Intent to AlarmReceiver.
     */
    private int ALARM_CODE_WEEKEND = 1;
    private int ALARM_CODE_WED = 2;

    public static AlarmUtil getInstance() {
        // Lazily creates the single shared instance on first use.
        if (instance == null) {
            instance = new AlarmUtil();
        }
        return instance;
    }

    private void startWedAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // FLAG_NO_CREATE returns null instead of creating, so a non-null result means this alarm
        // is already registered.
        boolean alarmUp = (PendingIntent.getBroadcast(context, ALARM_CODE_WED,
                alarmIntent,
                PendingIntent.FLAG_NO_CREATE) != null);

        if (!alarmUp)
        {
            LogDebug.i(TAG, "alarm not activated");

            PendingIntent pIntent = PendingIntent.getBroadcast(context, ALARM_CODE_WED, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK is set within the current calendar week. Example: on Thursday this gives
            // the Wednesday just past, which the check below pushes 7 days ahead.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            // A time already past in this week moves to the next one, so the alarm does not fire at once.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 7);
            }


            // The inexact repeat lets the system shift delivery to batch alarms; RTC_WAKEUP uses
            // wall-clock time and wakes the device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY * 7, pIntent);
        }
        else
        {
            LogDebug.i(TAG, "alarm activated");
        }
    }

    private void startWeekendAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        boolean alarmUp = (PendingIntent.getBroadcast(context, ALARM_CODE_WEEKEND,
                                                        alarmIntent,
                                                        PendingIntent.FLAG_NO_CREATE) != null);

        if (!alarmUp)
        {
            LogDebug.i(TAG, "alarm not activated");

            PendingIntent pIntent = PendingIntent.getBroadcast(context, ALARM_CODE_WEEKEND, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Example: on Saturday at 21:00, Saturday 20:00 of this week is already past, so the
            // first trigger is the following Saturday at 20:00.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            // A time already past in this week moves to the next one, so the alarm does not fire at once.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 7);
            }


            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                             AlarmManager.INTERVAL_DAY * 7, pIntent);
        }
        else
        {
            LogDebug.i(TAG, "alarm activated");
        }
    }

    public void startAlarm(Context context) {
        // Each helper checks on its own, so one alarm is still scheduled when the other already
        // exists.
        startWeekendAlarm(context);
        startWedAlarm(context);
    }
}
