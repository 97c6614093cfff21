/*
 * Loads and shows AdMob ads. init starts the SDK, builds the one interstitial and requests its
 * first load; that ad's listener reports each close to the latest popup listener and then starts
 * the next load. showBanner builds a new banner on each call and reports only load failures.
 * showPopup shows the interstitial only once it has loaded, records the time in the shared
 * InterstitialModel, and otherwise calls OnShowFail at once.
 */
package com.alredex.sao.wallpaper.ads.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.ads.callback.BannerAdsListener;
import com.alredex.sao.wallpaper.ads.callback.PopupAdsListener;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * AdMob banners and the interstitial popup. A banner that fails to load is reported to its
 * listener; the popup is shown when loaded, else reported as failed, and loaded again after each
 * close.
 */
public class AdmobAdsManager {
    private final String TAG = getClass().getSimpleName();
    private InterstitialModel mInterstitial = new InterstitialModel();
    /**
     * Set by each showPopup call and null until the first one, so onAdClosed reports to whoever
     * asked last.
     */
    private PopupAdsListener mPopupListener;

    public void init(Context context, boolean isDebug) {
        MobileAds.initialize(context);
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.admob_popup_id));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogDebug.i(TAG, "popup failed to load " + errorCode);
            }

            @Override
            public void onAdClosed() {
                if (mPopupListener != null) {
                    mPopupListener.OnClose();
                }
                // Reloading after each close lets a later request show at once; a failed load is
                // only logged, so requests then go to OnShowFail.
                loadPopup();
            }
        });
        mInterstitial.setAd(ad);
        loadPopup();
    }

    private void loadPopup() {
        mInterstitial.getAd().loadAd(new AdRequest.Builder().build());
    }

    public void showBanner(ViewGroup layout, final BannerAdsListener listener) {
        AdView adView = new AdView(layout.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(layout.getContext().getString(R.string.admob_banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogDebug.i(TAG, "banner failed to load " + errorCode);
                listener.OnLoadFail();
            }
        });
        // Clearing first leaves this banner as the layout's only child, so repeated calls replace
        // the banner rather than stack them.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showPopup(PopupAdsListener listener) {
        mPopupListener = listener;
        if (mInterstitial.getAd() != null && mInterstitial.getAd().isLoaded()) {
            mInterstitial.getAd().show();
            mInterstitial.setLastTimeShow(System.currentTimeMillis());
        } else {
            listener.OnShowFail();
        }
    }
}
