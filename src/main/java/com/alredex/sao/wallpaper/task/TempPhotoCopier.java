/*
 * The copy runs in doInBackground on a worker thread, and onPostExecute receives its result on the
 * main thread: the temp file's absolute path on success, null on an IO error. Every copy writes to
 * the same temp file name, so each one overwrites the one before.
 */
package com.alredex.sao.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alredex.sao.wallpaper.util.Constants;
import com.alredex.sao.wallpaper.util.LogDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a downloaded photo to the temp file in the cache folder, which the FileProvider shares,
 * and reports the copy's path on the main thread.
 */
public class TempPhotoCopier extends AsyncTask<Void, Void, String> {
    private final String TAG = getClass().getSimpleName();

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String tempPath);
    }

    private File mTempFile;
    private File mSource;
    private OnCopyFileListener mListener;

    public TempPhotoCopier(Context context, File source, OnCopyFileListener listener) {
        mTempFile = new File(context.getCacheDir(), Constants.PHOTO_TEMP);
        mSource = source;
        mListener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        try (InputStream in = new FileInputStream(mSource);
             OutputStream out = new FileOutputStream(mTempFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks; read returns -1 at the end of the file, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return mTempFile.getAbsolutePath();
        } catch (IOException e) {
            LogDebug.e(TAG, "copy " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onPostExecute(String tempPath) {
        // A failed copy is only logged, so the listener gets no call at all in that case.
        if (tempPath != null) {
            mListener.OnCopyFileSuccess(tempPath);
        }
    }
}
