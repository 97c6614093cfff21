/*
 * Holds string keys for the AdMob platform and its preference entry.
 */
package com.alredex.sao.wallpaper.ads;

public class AdsConstants {
    public static final String ADMOB = "admob";

    public static final String PREF_AD_PLATFORM = "ad_platform";
}
