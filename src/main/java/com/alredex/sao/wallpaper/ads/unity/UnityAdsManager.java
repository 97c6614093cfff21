/*
 * Wraps the Unity Ads SDK for one activity. init reads the game, banner and popup placement ids
 * from string resources, starts the SDK and registers a listener, and showBanner and showPopup
 * then use those ids. init must run before either show method, since both use the stored activity
 * and ids. The popup callback is kept in a field shared with the SDK listener, so only the most
 * recent showPopup caller is told when the popup finishes.
 */
package com.alredex.sao.wallpaper.ads.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.ads.callback.BannerAdsListener;
import com.alredex.sao.wallpaper.ads.callback.PopupAdsListener;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityAdsManager {
    private final String TAG = getClass().getSimpleName();
    private Activity mActivity;
    
    private String app_id = "";
    private String banner_id = "";
    private String popup_id = "";

    private PopupAdsListener mPopupListener;

    public void init(Context context, boolean isDebug) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;

        app_id = context.getString(R.string.unity_game_id);
        banner_id = context.getString(R.string.unity_banner_id);
        popup_id = context.getString(R.string.unity_popup_id);
        UnityAds.initialize(mActivity, app_id, isDebug);

        IUnityAdsListener mUnityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogDebug.i(TAG, "onUnityAdsReady " + placementId);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogDebug.i(TAG, "onUnityAdsStart " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                LogDebug.i(TAG, "onUnityAdsFinish " + placementId);

                // Only the popup placement reports a close, whatever its finish state; other
                // placements are just logged.
                if (popup_id.equals(placementId)) {
                    if (mPopupListener != null) {
                        mPopupListener.OnClose();
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                LogDebug.i(TAG, "onUnityAdsError " + message);
            }
        };
        UnityAds.addListener(mUnityAdsListener);
    }


    public void showBanner(ViewGroup layout, BannerAdsListener listener) {

        if (layout != null) {
            // Clearing the container first keeps repeated calls from stacking banners.
            layout.removeAllViews();
        }

        BannerView bottomBanner = new BannerView(mActivity, banner_id, UnityBannerSize.getDynamicSize(mActivity));
        bottomBanner.setListener(new BannerView.Listener() {
            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                super.onBannerFailedToLoad(bannerView, errorInfo);
                listener.OnLoadFail();
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout.addView(bottomBanner, layoutParams);
        // The banner is loaded 300 ms after it is added to the layout; new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                bottomBanner.load();
            }
        }, 300);
    }

    public void showPopup(PopupAdsListener listener) {
        // Stored before the readiness check so both the failure path below and the SDK finish
        // callback reach this listener.
        mPopupListener = listener;
        LogDebug.i(TAG, "showPopup");
        if (UnityAds.isReady(popup_id)) {
            LogDebug.i(TAG, "showPopup ready " + popup_id);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    UnityAds.show(mActivity, popup_id);
                }
            }, 300);
        } else {
            // When the placement is not ready, the failure is reported at once and nothing is
            // shown or retried.
            LogDebug.i(TAG, "showPopup fail" );
            if (mPopupListener != null) {
                mPopupListener.OnShowFail();
            }
        }
    }
}
