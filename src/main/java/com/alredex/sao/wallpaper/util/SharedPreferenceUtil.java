/*
 * Holds one lazily made instance that wraps the SharedPreferences file named after the package,
 * opened in private mode by init. Every getter and putter reads or writes that one file through
 * the field that init sets.
 */
package com.alredex.sao.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences; init must run (App.onCreate) before any other call.
 */
public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;
    private SharedPreferences mPreferences;

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply returns at once: a following get already sees the new value, while the write to
        // disk happens later in the background.
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
