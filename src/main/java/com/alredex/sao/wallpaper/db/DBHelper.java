/*
 * Forwards photo and favourite calls to one DBHelperImpl held by a lazily created, synchronized
 * singleton. initDatabase must run first. Until then each query answers with a neutral value
 * (false, 0, an empty list, an empty Photo or -1) and shuffleDB does nothing, so early calls fail
 * quietly instead of throwing.
 */
package com.alredex.sao.wallpaper.db;

import android.content.Context;

import com.alredex.sao.wallpaper.model.Photo;

import java.util.ArrayList;

public class DBHelper {

    private final String TAG = DBHelper.class.getSimpleName();

    private DBHelperImpl dbHelper;

    private static DBHelper instance;

    // singleton instance class
    private DBHelper() {
    }

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public boolean checkHaveNewPhoto() {
        return dbHelper != null ? dbHelper.checkHaveNewPhoto() : false;
    }

    public long countPhotos() {
        return dbHelper != null ? dbHelper.countPhotos() : 0;
    }

    public ArrayList<Photo> getFavouriteList() {
        return dbHelper != null ? dbHelper.getFavouriteList() : new ArrayList<Photo>();
    }

    /**
     * With no database this gives an empty Photo, but DBHelperImpl gives null when no row matches,
     * so callers must handle both.
     */
    public Photo getPhotoByThumb(String thumb) {
        return dbHelper != null ? dbHelper.getPhotoByThumb(thumb) : new Photo();
    }
    // get all photo list
    public ArrayList<Photo> getPhotoList() {
        return dbHelper != null ? dbHelper.getPhotoList() : new ArrayList<Photo>();
    }

    /**
     * Each call builds a new DBHelperImpl in place of the one held before and copies the bundled
     * database only if its file is missing; a failed copy throws IllegalStateException to the
     * caller.
     */
    public void initDatabase(Context context) {
        dbHelper = new DBHelperImpl(context);
        dbHelper.createdatabase();
    }

    public long insertFavourite(Photo photo) {
        return dbHelper != null ? dbHelper.insertFavourite(photo) : -1;
    }

    public long insertPhoto(Photo photo) {
        return dbHelper != null ? dbHelper.insertPhoto(photo) : -1;
    }

    public boolean isFavourite(String thumb) {
        return dbHelper != null ? dbHelper.isFavourite(thumb) : false;
    }

    public long removeFavourite(Photo photo) {
        return dbHelper != null ? dbHelper.removeFavourite(photo) : -1;
    }

    public void shuffleDB() {
        if (dbHelper != null)
            dbHelper.shuffleDB();
    }
}
