package com.alredex.sao.wallpaper.ui.helper.rating;

/**
 * Told by FiveStarsDialog that a rating below the upper bound was given.
 */
public interface NegativeReviewListener {
    void onNegativeReview(int rating);
}
