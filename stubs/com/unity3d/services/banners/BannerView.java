package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity Ads SDK's banner view (ad services are not rebuilt here): it loads no
 * ad and reports every load as failed, on the main thread.
 */
public class BannerView extends FrameLayout {
    public static class Listener {
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }
    }

    private final String mPlacementId;
    private Listener mListener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        mPlacementId = placementId;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo("No fill for " + mPlacementId));
                }
            }
        });
    }
}
