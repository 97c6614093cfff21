/*
 * Opens a SQLite file shipped in the app's assets, copying it into the databases folder on first
 * use, then reads and writes a photo table and a favourite table. Thumbnail and path are stored
 * encrypted through Protector, so lookups encrypt the plain thumbnail before matching and reads
 * decrypt both columns into a Photo. The created column is ordered and compared as yyyy-MM-dd
 * text: checkHaveNewPhoto tests whether the newest row is today's, and shuffleDB re-dates a few of
 * the oldest rows to today. Favourite inserts and removals notify FavoriteChangeObservable.
 */
package com.alredex.sao.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.observables.FavoriteChangeObservable;
import com.alredex.sao.wallpaper.protect.Protector;
import com.alredex.sao.wallpaper.util.Constants;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class DBHelperImpl extends SQLiteOpenHelper {

    private final String TAG = getClass().getName();

    // The folder of the application's databases, taken from the context that opens them.
    private static String DB_PATH = "/data/data/com.alredex.sao.wallpaper/databases/";

    /**
     * Serves both as the asset name copied from and as the database file name SQLiteOpenHelper
     * opens.
     */
    public static final String DB_NAME = "data.db";

    // Table Names
    public static final String TABLE_PHOTO = "tb_photos";
    public static final String TABLE_FAVOURITE = "tb_favorite";

    /**
     * Column names shared by both tables; thumb and opath hold Protector ciphertext, while created
     * holds the date text that sorting and comparisons use.
     */
    private final String KEY_CREATED = "created";
    private final String KEY_THUMBNAIL = "thumb";
    private final String KEY_PATH = "opath";

    private Context mContext;

    public DBHelperImpl(Context context) {
        // Version 1 with an empty onCreate: SQLiteOpenHelper only makes an empty file, and the
        // tables come from the copied asset.
        super(context, DB_NAME, null, 1);
        mContext = context;
        // DB_PATH is static, so each constructor overwrites it for every instance; checkdatabase
        // and copydatabase both read this value.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    /**
     * Checks only whether the file exists where SQLiteOpenHelper opens it, not whether it is
     * complete or valid.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            LogDebug.e(TAG, "Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     * * */
    private void copydatabase() throws IOException {

        // FileOutputStream replaces any file at this path, including the empty one createdatabase
        // has just made.
        String outfilename = DB_PATH + DB_NAME;

        try (InputStream myinput = mContext.getAssets().open(DB_NAME);
             OutputStream myoutput = new FileOutputStream(outfilename)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 once the asset ends, which stops the loop; try-with-resources closes
            // both streams even when a read or write fails, and the IOException goes on to
            // createdatabase.
            while ((length = myinput.read(buffer)) > 0) {
                myoutput.write(buffer, 0, length);
            }

            myoutput.flush();
        }
    }

    /**
     * True only when the row with the greatest created text equals today's date in yyyy-MM-dd
     * form, using the default time zone; an empty table, a null created value or any query error
     * gives false.
     */
    public boolean checkHaveNewPhoto() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(TABLE_PHOTO, null, null, null, null, null, KEY_CREATED + " DESC", null);
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String cDate = sdf.format(new Date());
                    String dDate = c.getString(c.getColumnIndex(KEY_CREATED));
                    if (dDate.equalsIgnoreCase(cDate)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "getPhotosByAlbum " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    public long countPhotos() {

        // Counts rows by loading them all into a cursor and reading its size; a query error gives
        // 0.
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor c = db.query(TABLE_PHOTO, null, null, null, null, null, null, null);
            if (c != null) {
                int count = c.getCount();
                c.close();
                return count;
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "countPhotosInAlbum " + e.getMessage());
        }
        return 0;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     * */
    public void createdatabase() {

        LogDebug.d(TAG, "createdatabase");
        // An existing file is kept as it is, even if it differs from the bundled asset.
        boolean dbexist = checkdatabase();
        if (dbexist) {

        } else {
            // Opening and closing once lets SQLiteOpenHelper create the databases folder and an
            // empty file, so copydatabase has a directory to write into before it overwrites that
            // file.
            this.getReadableDatabase();
            this.close();
            try {
                copydatabase();
            } catch (IOException e) {
                // The empty or partial file is removed, so the next start copies the database again.
                mContext.deleteDatabase(DB_NAME);
                // The unchecked exception passes through DBHelper.initDatabase to whoever set up
                // the database.
                throw new IllegalStateException("Error copying database", e);
            }
        }

    }
    // get favourite photo list
    public ArrayList<Photo> getFavouriteList() {

        // Rows come newest first; if an error happens part-way, the photos already decoded are
        // still returned, and an error before the loop gives an empty list.
        ArrayList<Photo> photoList = new ArrayList<>();
        Cursor c = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            c = db.query(TABLE_FAVOURITE, null, null, null, null, null, KEY_CREATED + " DESC");

            if (db.isOpen() && c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        // query
                        String created = c.getString(c.getColumnIndex(KEY_CREATED));
                        String thumbnail = c.getString(c.getColumnIndex(KEY_THUMBNAIL));
                        String path = c.getString(c.getColumnIndex(KEY_PATH));
                        // set data
                        Photo photo = new Photo();
                        // Stored thumbnail and path are ciphertext, so both are decrypted before
                        // the Photo leaves this class; created is passed through as stored.
                        photo.setCreated(created).setThumbnail(Protector.getInstance().decrypt(thumbnail))
                                .setPath(Protector.getInstance().decrypt(path));
                        // add it to list
                        photoList.add(photo);

                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "getFavouriteList" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return photoList;
    }

    /**
     * Returns the first matching photo, or null when no row matches or any error occurs.
     */
    public Photo getPhotoByThumb(String thumb) {
        Photo photo = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Encrypting the plain thumbnail finds a row only if encrypt yields the same
            // ciphertext it did when the row was written.
            Cursor c = db.query(TABLE_PHOTO, null, KEY_THUMBNAIL + "=?", new String[]{Protector.getInstance().encrypt(thumb)}, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    String created = c.getString(c.getColumnIndex(KEY_CREATED));
                    // query
                    String thumbnail = c.getString(c.getColumnIndex(KEY_THUMBNAIL));
                    String path = c.getString(c.getColumnIndex(KEY_PATH));
                    LogDebug.d(TAG, "getPhotoByThumb: " + thumbnail);
                    // set data
                    photo = new Photo();
                    photo.setCreated(created).setThumbnail(Protector.getInstance().decrypt(thumbnail))
                            .setPath(Protector.getInstance().decrypt(path));
                }
                c.close();
            }
            c.close();
        } catch (Exception e) {
            LogDebug.e(TAG, "getPhotoByThumb " + e.getMessage());
        }
        return photo;
    }

    // get all photo list
    public synchronized ArrayList<Photo> getPhotoList() {

        // The method is synchronized on this helper, so it never overlaps with isFavourite; an
        // error part-way returns the photos read so far.
        ArrayList<Photo> photoList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            // Oldest (1) sorts by created ascending; newest and random (shuffled later) descending.
            String sortType = KEY_CREATED + (SharedPreferenceUtil.getInstance().getInt("sort_type", Constants.PREF_VAL_NEWEST) == Constants.PREF_VAL_OLDEST ? " ASC" : " DESC");

            c = db.query(TABLE_PHOTO, null, null, null, null, null, sortType, null);

            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        // query
                        String created = c.getString(c.getColumnIndex(KEY_CREATED));
                        String thumbnail = c.getString(c.getColumnIndex(KEY_THUMBNAIL));
                        String path = c.getString(c.getColumnIndex(KEY_PATH));
                        // set data
                        Photo photo = new Photo();
                        photo.setCreated(created).setThumbnail(Protector.getInstance().decrypt(thumbnail))
                                .setPath(Protector.getInstance().decrypt(path));
                        // add it to list
                        photoList.add(photo);

                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "getPhotoList " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return photoList;
    }

    /**
     * Encrypts thumbnail and path the same way as the photo table and returns the new row id, or
     * -1 on failure.
     */
    public long insertFavourite(Photo photo) {
        SQLiteDatabase db = this.getWritableDatabase();

        // put
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED, photo.getCreated());
        values.put(KEY_THUMBNAIL, Protector.getInstance().encrypt(photo.getThumbnail()));
        values.put(KEY_PATH, Protector.getInstance().encrypt(photo.getPath()));

        // If the row clashes with a unique constraint of the table, CONFLICT_REPLACE deletes the
        // old row and inserts this one instead of failing.
        long id = db.insertWithOnConflict(TABLE_FAVOURITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // Observers are told after every call, whether or not the insert succeeded.
        FavoriteChangeObservable.getInstance().notifyChanged();
        return id;
    }

    public long insertPhoto(Photo photo) {
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED, photo.getCreated());
        values.put(KEY_THUMBNAIL, Protector.getInstance().encrypt(photo.getThumbnail()));
        values.put(KEY_PATH, Protector.getInstance().encrypt(photo.getPath()));
        LogDebug.i(TAG, "insertPhoto " + photo.getThumbnail());
        // CONFLICT_IGNORE keeps an existing row that this one clashes with, so re-inserting a
        // stored photo leaves its created date unchanged.
        return getWritableDatabase().insertWithOnConflict(TABLE_PHOTO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * True when at least one favourite row holds the encrypted thumbnail; a query error or closed
     * database gives false.
     */
    public synchronized boolean isFavourite(String thumb) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.query(TABLE_FAVOURITE, null, KEY_THUMBNAIL + "=?", new String[]{Protector.getInstance().encrypt(thumb)}, null, null, null, null);
            if (db.isOpen() && c != null && c.getCount() > 0 && c.moveToFirst()) {
                c.close();
                return true;
            }
            c.close();
        } catch (Exception e) {
            LogDebug.e(TAG, "isFavourite: " + e.getMessage());
        }
        return false;
    }

    /**
     * Left empty because the schema and rows come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate does nothing, so a version change leaves the existing tables as they are.
        onCreate(db);
    }

    /**
     * Deletes every favourite whose stored thumbnail matches the encrypted one and returns the
     * count removed, 0 when none matched; observers are told either way.
     */
    public long removeFavourite(Photo photo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.delete(TABLE_FAVOURITE, KEY_THUMBNAIL + " = ?",
                new String[]{Protector.getInstance().encrypt(photo.getThumbnail())});

        FavoriteChangeObservable.getInstance().notifyChanged();
        return id;
    }

    /**
     * Rewrites the created value of a few of the oldest photos to today, so they sort as newest in
     * getPhotoList and make checkHaveNewPhoto return true.
     */
    public void shuffleDB() {
        LogDebug.d(TAG, "shuffleDB");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            // nextInt(6) yields 0 to 5, so the LIMIT is 3 to 8; a draw of 4, for example, selects
            // the seven rows with the earliest created text.
            c = db.query(TABLE_PHOTO, null, null, null, null, null, KEY_CREATED + " ASC", String.valueOf(3 + new Random().nextInt(6)));
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        // get data
                        c.getString(c.getColumnIndex(KEY_CREATED));
                        String thumbnail = c.getString(c.getColumnIndex(KEY_THUMBNAIL));
                        String path = c.getString(c.getColumnIndex(KEY_PATH));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String cDate = sdf.format(new Date());

                        // set data
                        Photo photo = new Photo();
                        photo.setCreated(cDate).setThumbnail(Protector.getInstance().decrypt(thumbnail))
                                .setPath(Protector.getInstance().decrypt(path));
                        LogDebug.d(TAG, "updatePhoto_shuffle: " + thumbnail);
                        LogDebug.d(TAG, "updatePhoto_shuffle: " + photo.getThumbnail());
                        // Each row is updated while the cursor is still open, and the match in
                        // updatePhoto relies on decrypt then encrypt giving back the stored text.
                        updatePhoto(photo);

                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "shuffleDB " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Finds rows by encrypted thumbnail, rewrites created, thumbnail and path, and returns the
     * number of rows changed, 0 when the thumbnail is not stored.
     */
    public long updatePhoto(Photo photo) {
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED, photo.getCreated());
        values.put(KEY_THUMBNAIL, Protector.getInstance().encrypt(photo.getThumbnail()));
        values.put(KEY_PATH, Protector.getInstance().encrypt(photo.getPath()));
        return getWritableDatabase().update(TABLE_PHOTO, values, KEY_THUMBNAIL + "=?", new String[]{Protector.getInstance().encrypt(photo.getThumbnail())});
    }

}
