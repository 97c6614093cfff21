/*
 * Callback through which a banner load failure is reported to the caller.
 */
package com.alredex.sao.wallpaper.ads.callback;

public interface BannerAdsListener {
    void OnLoadFail();
}
