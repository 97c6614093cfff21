/*
 * Singleton that sends banner and popup ads to AdMob first and falls back to Unity when AdMob
 * reports a failure. Popups are rate-limited by a toggle that alternates on each request and by a
 * minimum interval read from preferences. init must run before the show methods; otherwise the
 * managers are null, and the resulting exception is swallowed for banners or reported as
 * OnShowFail for popups.
 */
package com.alredex.sao.wallpaper.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.ads.admob.AdmobAdsManager;
import com.alredex.sao.wallpaper.ads.callback.BannerAdsListener;
import com.alredex.sao.wallpaper.ads.callback.PopupAdsListener;
import com.alredex.sao.wallpaper.ads.unity.UnityAdsManager;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

public class AdsManager {
    private static AdsManager instance;
    private final String TAG = getClass().getSimpleName();
    private AdmobAdsManager admobAdsManager;
    private UnityAdsManager unityAdsManager;

    private boolean mEnableAd = true;
    private long mPreviousTime = 0;
    private boolean mShow = false;
    /**
     * mShow flips on every call, even when false is returned, so at most every second request
     * passes; the request also needs the time since the last shown popup to reach the limit.
     * mPreviousTime starts at 0, so the first request passes the time check.
     */
    private boolean canShowPopup() {
        mShow = !mShow;
        long time = System.currentTimeMillis();
        LogDebug.i(TAG, "canShowPopup: " + mShow + " " + getLimitTime() + " " + (time - mPreviousTime));
        return mEnableAd && mShow && time - mPreviousTime >= getLimitTime();
    }


    private boolean hasAdmob = true;

    private AdsManager() {

    }

    public static AdsManager getInstance() {
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    /**
     * The "ad_time" preference is in seconds, with a default of 40, giving 40000 ms.
     */
    private long getLimitTime() {
        long time = SharedPreferenceUtil.getInstance().getLong("ad_time", 40L);
        return time * 1000;
    }

    /**
     * Both networks are initialized regardless of the result. An empty admob_app_id string sends
     * every request straight to Unity, and nothing here sets hasAdmob back to true.
     */
    public void init(Context context, boolean debug_mode) {
        admobAdsManager = new AdmobAdsManager();
        unityAdsManager = new UnityAdsManager();
        admobAdsManager.init(context, debug_mode);
        unityAdsManager.init(context, debug_mode);
        String admobAppId = context.getString(R.string.admob_app_id);
        if (admobAppId == null || admobAppId.length() == 0) {
            hasAdmob = false;
        }
    }

    /**
     * Unity is tried only after AdMob reports a load failure; a Unity failure and any thrown
     * exception are ignored.
     */
    public void showBanner(ViewGroup banner) {
        try {
            if (hasAdmob) {
                LogDebug.d(TAG, "showBanner: has_admob");
                admobAdsManager.showBanner(banner, new BannerAdsListener() {
                    @Override
                    public void OnLoadFail() {
                        unityAdsManager.showBanner(banner, new BannerAdsListener() {
                            @Override
                            public void OnLoadFail() {

                            }
                        });
                    }
                });
            } else {
                unityAdsManager.showBanner(banner, new BannerAdsListener() {
                    @Override
                    public void OnLoadFail() {

                    }
                });
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * When canShowPopup refuses, the listener gets no callback at all. OnShowFail reaches the
     * caller only after Unity also fails, or when an exception is thrown here.
     */
    public void showPopup(PopupAdsListener listener) {
        try {
            if (canShowPopup()) {
                if (hasAdmob) {
                    LogDebug.d(TAG, "showPopup: has_admob");
                    admobAdsManager.showPopup(new PopupAdsListener() {
                        @Override
                        public void OnClose() {
                            listener.OnClose();
                        }

                        @Override
                        public void OnShowFail() {
                            unityAdsManager.showPopup(new PopupAdsListener() {
                                @Override
                                public void OnClose() {
                                    listener.OnClose();
                                }

                                @Override
                                public void OnShowFail() {
                                    listener.OnShowFail();
                                }
                            });
                        }
                    });
                } else {
                    unityAdsManager.showPopup(new PopupAdsListener() {
                        @Override
                        public void OnClose() {
                            listener.OnClose();
                        }

                        @Override
                        public void OnShowFail() {
                            listener.OnShowFail();
                        }
                    });
                }
                // Set as soon as the request is issued, not when an ad actually appears, so a
                // failed attempt also restarts the interval.
                mPreviousTime = System.currentTimeMillis();
            }
        } catch (Exception ignored) {
            listener.OnShowFail();
        }

    }
}
