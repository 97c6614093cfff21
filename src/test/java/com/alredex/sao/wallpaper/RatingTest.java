/*
 * Tests of the rating dialog that MainActivity shows when back is pressed. In each test, the first
 * main screen from Fixtures.startApp exits on back without asking. Later screens, started directly
 * through AppStart.start with openMain, show the dialog instead of exiting. Each answer either
 * stores the "never_show_rate_app" preference, which recorded() reads, or leaves it unset. rate()
 * finds the RatingBar by walking the dialog's view tree, sets the stars and presses the positive
 * button.
 */
package com.alredex.sao.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.alredex.sao.wallpaper.ui.activity.MainActivity;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static boolean recorded() {
        // The default of false means a missing key counts as not recorded.
        return SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app", false);
    }

    private static MainActivity openMain() {
        return (MainActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Presses back on a new main screen; returns the rating dialog it shows. */
    private static AlertDialog backAsksForRating() {
        MainActivity main = openMain();
        // The back press shows the dialog instead of finishing, so the screen must stay open.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        return dialog;
    }

    private static RatingBar ratingBar(View view) {
        // A depth-first search through the view tree. It returns the first RatingBar it finds, or
        // null when the tree has none.
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void rate(AlertDialog dialog, int stars) {
        ratingBar(dialog.getWindow().getDecorView()).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
    }

    @Test
    public void firstBackExitsThenFiveStarsOpenTheStorePageAndBackExitsForGood() throws Exception {
        MainActivity main = (MainActivity) Fixtures.startApp(null);
        // The first back press in a test finishes the screen at once and records nothing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(recorded());

        AlertDialog dialog = backAsksForRating();
        // The dialog cannot be dismissed with back or an outside tap, so the user has to press one
        // of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        // Five stars record the answer and open the store page for this package.
        rate(dialog, 5);
        assertTrue(recorded());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.alredex.sao.wallpaper"), store.getData());

        MainActivity later = openMain();
        // Once an answer is recorded, back on a later screen exits without asking again.
        later.onBackPressed();
        assertTrue(later.isFinishing());
    }

    @Test
    public void twoStarsOpenAnEmailToSupport() throws Exception {
        Fixtures.startApp(null).onBackPressed();
        // Two stars also record the answer, but they open an email to the address in the email
        // string resource instead of the store.
        rate(backAsksForRating(), 2);
        assertTrue(recorded());
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:" + RuntimeEnvironment.getApplication().getString(R.string.email)), email.getData());
    }

    @Test
    public void notNowClosesTheScreenAndNeverIsRecorded() throws Exception {
        Fixtures.startApp(null).onBackPressed();
        // The neutral button finishes the screen without recording, so the next main screen asks
        // again.
        backAsksForRating().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Fixtures.idle();
        assertTrue(AppStart.controller.get().isFinishing());
        assertFalse(recorded());

        // The negative button records the answer and keeps the screen open.
        backAsksForRating().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixtures.idle();
        assertTrue(recorded());
        assertFalse(AppStart.controller.get().isFinishing());
    }
}
