package com.alredex.sao.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alredex.sao.wallpaper.ads.AdsManager;
import com.alredex.sao.wallpaper.alarm.AlarmUtil;
import com.alredex.sao.wallpaper.db.DBHelper;
import com.alredex.sao.wallpaper.task.UpdatePhotoTask;

/**
 * The launcher: starts the ads, the weekly reminders and the photo fetch, then opens MainActivity
 * once the fetch has ended.
 */
public class SplashActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.getInstance().init(this, false);
        AlarmUtil.getInstance().startAlarm(this);
        new UpdatePhotoTask(this, new UpdatePhotoTask.Listener() {
            @Override
            public void OnFetchDataSuccess() {
                // With nothing new today, a few older photos are stamped as today's.
                if (!DBHelper.getInstance().checkHaveNewPhoto()) {
                    DBHelper.getInstance().shuffleDB();
                }
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }).execute();
    }
}
