/*
 * Returns true whenever the connectivity service reports any active network, without checking its
 * connected state, and false only when there is none.
 */
package com.alredex.sao.wallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

public class InternetConnectionUtil {
    public static boolean checkConnection(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
