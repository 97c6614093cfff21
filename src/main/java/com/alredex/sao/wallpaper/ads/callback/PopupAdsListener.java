/*
 * Callbacks reporting that a popup ad could not be shown, or was closed.
 */
package com.alredex.sao.wallpaper.ads.callback;

public interface PopupAdsListener {
    void OnShowFail();
    void OnClose();
}
