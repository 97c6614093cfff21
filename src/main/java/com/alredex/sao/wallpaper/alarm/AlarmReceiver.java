/*
 * Posts a notification when the alarm broadcast arrives; tapping it opens SplashActivity. The
 * title and text come from string resources, and on Android 8.0 and later the notification goes
 * through a high-importance channel that is created just before posting.
 */
package com.alredex.sao.wallpaper.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.ui.activity.SplashActivity;
import com.alredex.sao.wallpaper.util.LogDebug;

public class AlarmReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getName();

    private void showNotification(Context context, int id, String title, String txtContent) {

        LogDebug.d(TAG, "showNotification: " + title + " " + txtContent);

        //알림창 클릭 시 경로 설정
        Intent intent = new Intent(context, SplashActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every
        // notification instead of creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "alarm";      // The id of the channel.
        CharSequence CHANNEL_NAME = "channel";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26 버전 이상
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every alarm leaves a single channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(txtContent)
                .setContentIntent(pendingIntent) //인텐트 설정하기
                .setAutoCancel(true);

        notificationManager.notify(id, builder.build()); //노티피케이션 날리기

        LogDebug.i(TAG, "test_reminder");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogDebug.i(TAG, "AlarmReceiver");
        // The fixed id 1 makes each new notification replace the previous one rather than stack
        // beside it.
        showNotification(context, 1, context.getString(R.string.noti_title), context.getString(R.string.noti_msg));
    }
}
