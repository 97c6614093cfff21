/*
 * At process start, keys are derived first, then the shared preference and database singletons are
 * initialized, each handed the application context.
 */
package com.alredex.sao.wallpaper;

import androidx.multidex.MultiDexApplication;

import com.alredex.sao.wallpaper.db.DBHelper;
import com.alredex.sao.wallpaper.protect.Protector;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Protector.getInstance().deriveKeys(this);

        SharedPreferenceUtil.getInstance().init(this);

        DBHelper.getInstance().initDatabase(this);
    }


}
