/*
 * The setters store the texts, colour, bound and listeners, and each returns this for chaining.
 * showAfter counts each request in shared preferences and calls show once the count passes the
 * threshold. show builds the content in code, a text above a five-star bar, inside an AlertDialog
 * with three buttons. The positive button passes the stars to onRated, which tells the matching
 * listener and then starts the store or e-mail intent. Every listener is optional and is checked
 * for null before use.
 */
package com.alredex.sao.wallpaper.ui.helper.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

/**
 * Asks for a rating of one to five stars. A rating at or above the upper bound opens the app's
 * store page, one below it an e-mail to the support address; "never" and "not now" are answers
 * too. In force mode only those answers close it.
 */
public class FiveStarsDialog {
    /**
     * Preference key for the running count of requests; nothing here resets it, so once past the
     * threshold every later showAfter shows the dialog.
     */
    private final String PREF_ASK_COUNT = "rate_dialog_asked";
    private Context mContext;
    private String mSupportEmail;
    private String mRateText;
    private String mTitle;
    private boolean mForceMode;
    private int mStarColor;
    /**
     * With this default, 4 or 5 stars count as positive and 1 to 3 as negative.
     */
    private int mUpperBound = 4;
    private ReviewListener mReviewListener;
    private NegativeReviewListener mNegativeReviewListener;
    private NeverRateAppListener mNeverRateAppListener;
    private NotNowListener mNotNowListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        mContext = context;
        mSupportEmail = supportEmail;
    }

    public FiveStarsDialog setRateText(String rateText) {
        mRateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        mForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        mStarColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        mUpperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        mReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        mNegativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener listener) {
        mNeverRateAppListener = listener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener listener) {
        mNotNowListener = listener;
        return this;
    }

    /**
     * Counts this request and shows the dialog once it has been asked for more than the given
     * number of times.
     */
    public void showAfter(int numberOfAccess) {
        // Example: showAfter(3) stores 1, 2 and 3 on the first three calls and shows nothing; the
        // fourth call stores 4 and shows the dialog.
        int asked = SharedPreferenceUtil.getInstance().getInt(PREF_ASK_COUNT, 0) + 1;
        SharedPreferenceUtil.getInstance().putInt(PREF_ASK_COUNT, asked);
        if (asked > numberOfAccess) {
            show();
        }
    }

    private void show() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 px on a density-2 screen, applied to every side but the
        // bottom.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        TextView text = new TextView(mContext);
        text.setText(mRateText);
        content.addView(text);
        final RatingBar ratingBar = new RatingBar(mContext);
        ratingBar.setNumStars(5);
        // Steps are whole stars, so the int cast in the positive button loses nothing; an
        // untouched bar gives 0, which counts as negative.
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        content.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // In force mode the dialog cannot be cancelled, so back presses and outside taps leave it
        // open; each of the three buttons still dismisses it.
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(content)
                .setCancelable(!mForceMode)
                .setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRated((int) ratingBar.getRating());
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The never and not-now buttons only tell their listener; nothing here
                        // stores that answer, so showAfter keeps counting and may show the dialog
                        // again.
                        if (mNeverRateAppListener != null) {
                            mNeverRateAppListener.OnNeverRateApp();
                        }
                    }
                })
                .setNeutralButton(R.string.rate_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNotNowListener != null) {
                            mNotNowListener.OnNotNowReview();
                        }
                    }
                })
                .show();
    }

    private void onRated(int rating) {
        // With the default bound of 4, a rating of 4 opens the store page and a rating of 3 opens
        // the e-mail.
        if (rating >= mUpperBound) {
            if (mReviewListener != null) {
                mReviewListener.onReview(rating);
            }
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
        } else {
            if (mNegativeReviewListener != null) {
                mNegativeReviewListener.onNegativeReview(rating);
            }
            // ACTION_SENDTO with a mailto URI offers only e-mail apps; the subject comes from
            // R.string.rate_feedback_subject.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mSupportEmail));
            email.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.rate_feedback_subject));
            mContext.startActivity(email);
        }
    }
}
