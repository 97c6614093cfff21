package com.alredex.sao.wallpaper.util;

import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * A file's MIME type, from its first bytes or else from its name.
 */
public class MimeUtils {

    public static String getFileMime(File file) {
        String mime = null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            mime = URLConnection.guessContentTypeFromStream(in);
        } catch (IOException e) {
            LogDebug.e("MimeUtils", e.getMessage());
        }
        if (mime == null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        }
        return mime;
    }

    /**
     * The extension for the file's MIME type, with its dot ("" when the type is unknown).
     */
    public static String getExtension(File file) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getFileMime(file));
        return extension != null ? "." + extension : "";
    }
}
