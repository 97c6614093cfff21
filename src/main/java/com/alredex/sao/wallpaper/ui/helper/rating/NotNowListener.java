package com.alredex.sao.wallpaper.ui.helper.rating;

/**
 * Told by FiveStarsDialog that the user puts rating off.
 */
public interface NotNowListener {
    void OnNotNowReview();
}
