package com.alredex.sao.wallpaper.ui.helper.rating;

/**
 * Told by FiveStarsDialog that the user never wants to rate the app.
 */
public interface NeverRateAppListener {
    void OnNeverRateApp();
}
