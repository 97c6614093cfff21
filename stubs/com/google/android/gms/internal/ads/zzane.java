package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for an internal class of the AdMob SDK that app/text/TextBuilders calls: it logs an
 * error with its cause.
 */
public class zzane {
    public static void zzb(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
