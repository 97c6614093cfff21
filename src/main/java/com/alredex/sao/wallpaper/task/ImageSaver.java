package com.alredex.sao.wallpaper.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alredex.sao.wallpaper.util.FileSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap into Pictures/dir as name.jpg: writes it as a JPEG into the cache folder, then
 * FileSaver copies that into public storage and reports to the listener.
 */
public class ImageSaver extends FileSaver {
    public interface ImageSaverListener extends FileSaverListener {
    }

    private final Bitmap mBitmap;
    private final File mImageFile;

    public ImageSaver(Context context, Bitmap bitmap, String dir, String name, ImageSaverListener listener) {
        this(context, bitmap, new File(context.getCacheDir(), name + ".jpg"), dir, name, listener);
    }

    private ImageSaver(Context context, Bitmap bitmap, File imageFile, String dir, String name, ImageSaverListener listener) {
        super(context, imageFile, dir, name, listener);
        mBitmap = bitmap;
        mImageFile = imageFile;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try (OutputStream out = new FileOutputStream(mImageFile)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Cancelling reports the failure through onSaveFail.
            cancel(true);
            return null;
        }
        super.doInBackground(voids);
        mImageFile.delete();
        return null;
    }
}
