package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the AdMob SDK that app/text/TextBuilders calls: it unboxes a
 * value, never below the given floor (a missing value gives the floor).
 */
public class zzbfa {
    public static int zzq(int floor, Integer value) {
        return value == null ? floor : Math.max(floor, value);
    }

    public static int zzd(int floor, Long value) {
        return value == null ? floor : (int) Math.max(floor, value);
    }
}
