package com.alredex.sao.wallpaper.ui.helper.rating;

/**
 * Told by FiveStarsDialog that a rating at or above the upper bound was given.
 */
public interface ReviewListener {
    void onReview(int rating);
}
