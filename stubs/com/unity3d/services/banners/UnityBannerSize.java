package com.unity3d.services.banners;

import android.content.Context;

/**
 * Stand-in for the Unity Ads SDK's banner size: the dynamic size is the standard 320 x 50 banner.
 */
public class UnityBannerSize {
    private final int mWidth;
    private final int mHeight;

    public UnityBannerSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize(320, 50);
    }
}
