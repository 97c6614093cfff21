package com.alredex.sao.wallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alredex.sao.wallpaper.R;

/**
 * Actions of the main screen's buttons; holds the context of the latest caller.
 */
public class MenuUtil {
    private static MenuUtil instance;
    private Context mContext;

    public static MenuUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MenuUtil();
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * Opens the community page (R.string.community) in the browser.
     */
    public void fb() {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.community))));
    }
}
