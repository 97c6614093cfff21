/*
 * Holds one interstitial ad together with its display state: a show flag (default true), a
 * reloaded flag (default false) and the time of the last showing (default 0). Each setter returns
 * this, so calls can be chained in one expression.
 */
package com.alredex.sao.wallpaper.ads.admob;

import com.google.android.gms.ads.InterstitialAd;

public class InterstitialModel {
    private InterstitialAd ad;
    private boolean isShow = true;
    private boolean isReloaded = false;
    private long lastTimeShow = 0;

    public InterstitialAd getAd() {
        return ad;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public boolean isReloaded() {
        return isReloaded;
    }

    public boolean isShow() {
        return isShow;
    }

    public InterstitialModel setAd(InterstitialAd ad) {
        this.ad = ad;
        return this;
    }

    public InterstitialModel setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }

    public InterstitialModel setReloaded(boolean reloaded) {
        isReloaded = reloaded;
        return this;
    }

    public InterstitialModel setShow(boolean show) {
        isShow = show;
        return this;
    }
}
