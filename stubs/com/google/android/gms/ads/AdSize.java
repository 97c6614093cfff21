package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's banner size.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
