package com.alredex.sao.wallpaper.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Copies an internal file into public Pictures storage off the main thread; the outcome is
 * reported through the listener, on the main thread when the save fails.
 */
public class FileSaver extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    public interface FileSaverListener {
        void onSaveSuccess(String file);
        void onSaveFail(String file, String errorMsg);
    }

    /**
     * Held weakly so a pending save does not keep an activity alive; get() may return null once it
     * is collected.
     */
    private final WeakReference<Context> weakContext;

    private File file;
    private File internalFile;
    private String path;
    private String filename;
    private FileSaverListener listener;
    private String errorMsg;
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public FileSaver(Context context, File sourceFile, String dest, String fileName, FileSaverListener listener) {
        weakContext = new WeakReference<>(context);
        internalFile = sourceFile;
        path = dest;
        filename = fileName;
        this.listener = listener;
    }

    /**
     * Checks if platform version is Android Q or later
     */
    private boolean isAboveAPI29(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Saves the file to an old (pre Android Q) external storage location
     */
    private void saveLegacy() {
        // A null destination saves directly into Pictures; otherwise the value becomes a subfolder
        // beneath Pictures.
        if(path == null) {
            path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + path;
        }
        File dir = new File(path);
        // The result is ignored; a folder that cannot be created shows up as an exception when the
        // output stream opens.
        dir.mkdirs();
        file = new File(dir, filename + MimeUtils.getExtension(internalFile));
        try (InputStream inputStream = new FileInputStream(internalFile);
             OutputStream outputStream = new FileOutputStream(file)) {
            int bytesRead;
            byte[] buffer = new byte[1024];
            // A read of zero or fewer bytes ends the copy, so an empty source gives an empty
            // target.
            while((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            errorMsg = ex.toString();
            // Cancelling makes the task deliver onCancelled instead of onPostExecute, so every
            // failure reaches onSaveFail.
            cancel(true);
        }
    }

    /**
     * Saves the file into the media store. Used for Android 10 (API level 29) and later.
     * Saves the file into an accessible location for the user. The method first saves the file into
     * the media store which updates the android gallery and then copies the file from the internal
     * storage to the media store.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveScopedStorage() {
        // RELATIVE_PATH must start with a standard directory, e.g. "Pictures/Wallpaper" for a
        // destination of "Wallpaper".
        path = path != null ? Environment.DIRECTORY_PICTURES + File.separator + path : Environment.DIRECTORY_PICTURES;

        final ContentResolver resolver = weakContext.get().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeUtils.getFileMime(internalFile));

        // Steps:
        //  1. Create new entry in media store
        //  2. Open output stream for location created in step 1
        //  3. Open input stream with the temporary file created in the internal storage
        //  4. Read IS and write the OS

        // Step 1: Create new entry in media store and return its URI location (sort of like a file path)
        Uri destUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if(destUri == null) {
            errorMsg = String.format("Couldn't insert ContentValues with data: [%s] into the ContentResolver", values.toString());
            cancel(true);
            return;
        }
        // Step 2: Open the file (DEST) in a form of output stream so it can be written to.
        // Since we are given a URI location for the target, we need to use openOutputStream so the
        // ContentResolver can resolve the path for us.
        try (InputStream inputStream = new FileInputStream(internalFile)) {
            try (OutputStream outputStream = resolver.openOutputStream(destUri)) {
                int bytesRead;
                byte[] buffer = new byte[1024];
                while((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            // The relative path lies under external storage, where the media store puts the file.
            file = new File(Environment.getExternalStorageDirectory(), path + File.separator + filename + MimeUtils.getExtension(internalFile));
        } catch(Exception ex) {
            ex.printStackTrace();
            errorMsg = ex.toString();
            cancel(true);
        }
    }

    @Override
    public void onCancelled() {
        // Posted to the main looper so the listener always runs on the UI thread.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // file stays null if the failure happened before a target was chosen.
                listener.onSaveFail(file != null ? file.getAbsolutePath() : null, errorMsg);
            }
        });
    }

    @Override
    public Void doInBackground(Void... voids) {
        if(isAboveAPI29()) {
            saveScopedStorage();
        }
        else {
            saveLegacy();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs only when the task was not cancelled, so file has been set.
        listener.onSaveSuccess(file.getAbsolutePath());
        // File was copied successfully, scan it for media scanner
        if(!isAboveAPI29()) {
            MediaScannerConnection.scanFile(weakContext.get(), new String[]{ file.getAbsolutePath()}, null, null);
        }
    }
}
