/*
 * Holds the app's shared constants: a database folder and file name, keys for stored preferences,
 * three int values named newest, oldest and random, an intent extra key, and folder and file names
 * for saved photos.
 */
package com.alredex.sao.wallpaper.util;

public class Constants {
    /**
     * The path is fixed to this package's private databases folder, so it must change if the
     * package name changes.
     */
    public static final String DB_PATH = "/data/data/com.alredex.sao.wallpaper/databases/";
    public static final String DB_NAME = "data.db";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String PREF_PIN_INDEX = "pin_index";
    public static final String PREF_NEVER_SHOW_RATE_APP = "never_show_rate_app";
    public static final String PREF_DATA_VERSION = "data_version";
    public static final String PREF_FIRST_TIME = "first_time";
    public static final String PREF_SORT_TYPE = "sort_type";
    public static final String PREF_AD_TIME = "ad_time";
    public static final String PREF_THEME_DARK = "theme_dark";
    public static final int PREF_VAL_NEWEST = 0;
    public static final int PREF_VAL_OLDEST = 1;
    public static final int PREF_VAL_RANDOM = 2;
    public static final String EXTRA_POSITION = "position";

    public static final String PHOTO_SAVE_DIR = "Wallpaper";
    public static final String PHOTO_TEMP = "tmp_photo.jpg";

}
