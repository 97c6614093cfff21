/*
 * Robolectric tests of the home screen. Each test starts the app with Fixtures.startApp, usually
 * on a temporary folder of generated PNGs, and then drives views by their ids to check the photo
 * grid, the sort sheet, the tab bar, the theme switch and the community button. The grid's order
 * is read back from the CachePhotoList singleton through shown(), so results compare directly with
 * the file names Fixtures.photos writes. After the screen is recreated, the tests take the new
 * activity from Fixtures.current(), because the old reference still points at the destroyed one.
 */
package com.alredex.sao.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.ui.activity.MainActivity;
import com.alredex.sao.wallpaper.ui.adapter.PhotoAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the shared cache list rather than the adapter, so the result follows whatever order
     * the last sort applied. The name is the text after the last slash: ".../img/640x/p001.png"
     * gives "p001.png".
     */
    private static List<String> shown() {
        List<String> names = new ArrayList<>();
        for (Photo photo : CachePhotoList.getInstance().getCacheList()) {
            names.add(photo.getThumbnail().substring(photo.getThumbnail().lastIndexOf('/') + 1));
        }
        return names;
    }

    @Test
    public void theGridShowsAHundredAPageAndGrowsAsItScrolls() throws Exception {
        // A zeroed array of 130 makes 130 photos, all aged 0 days, named p000.png to p129.png.
        // That is more than one page of 100, so a second page has to load.
        int[] ages = new int[130];
        Activity home = Fixtures.startApp(Fixtures.photos(tmp.getRoot(), ages));
        RecyclerView grid = home.findViewById(R.id.lv_photos);
        // Only the first page of 100 is bound at start, even though 130 photos exist.
        assertEquals(100, grid.getAdapter().getItemCount());

        // Scrolling to the last loaded row starts the next fetch. await keeps running the looper
        // for up to 10 s until the other 30 rows arrive.
        grid.scrollToPosition(99);
        Fixtures.await(() -> grid.getAdapter().getItemCount() == 130);
    }

    @Test
    public void onlyTodaysPhotosCarryTheNewLabel() throws Exception {
        // Ages 0 and 3 make p000 today's photo and p001 three days old. Newest first puts p000 at
        // position 0 and p001 at position 1.
        Activity home = Fixtures.startApp(Fixtures.photos(tmp.getRoot(), 0, 3));
        RecyclerView grid = home.findViewById(R.id.lv_photos);
        // Holders exist only once their rows are laid out and bound, so the test waits for the
        // second row before it reads either one.
        Fixtures.await(() -> grid.findViewHolderForAdapterPosition(1) != null);

        // The label shows only for the photo dated today; the three-day-old one hides it as GONE.
        assertEquals(View.VISIBLE, ((PhotoAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(0)).labelNew.getVisibility());
        assertEquals(View.GONE, ((PhotoAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(1)).labelNew.getVisibility());
    }

    /** Opens the sort sheet, checks which tick shows, and picks a row. */
    private static void sort(Activity home, int tickShown, int row) {
        // The sheet is a DialogFragment tagged "sort_type". idle runs the fragment transaction, so
        // getView is not null when it is read below.
        home.findViewById(R.id.btn_filter).performClick();
        Fixtures.idle();
        DialogFragment sheet = (DialogFragment) ((MainActivity) home).getSupportFragmentManager().findFragmentByTag("sort_type");
        View view = sheet.getView();
        // Exactly one tick may be visible: the one passed as tickShown. This also checks that the
        // sheet remembers the last choice.
        for (int tick : new int[]{R.id.img_tick_newest, R.id.img_tick_oldest, R.id.img_tick_random}) {
            assertEquals(tick == tickShown, view.findViewById(tick).getVisibility() == View.VISIBLE);
        }
        // idle after the tap lets the sort reach the cache list and the grid before the caller
        // reads shown().
        view.findViewById(row).performClick();
        Fixtures.idle();
    }

    @Test
    public void theSortSheetReordersTheGridAndTicksTheChoice() throws Exception {
        // Ages 2, 0 and 5 days: newest first gives p001 (0 days), p000 (2 days), p002 (5 days),
        // and oldest first gives the reverse.
        Activity home = Fixtures.startApp(Fixtures.photos(tmp.getRoot(), 2, 0, 5));
        assertEquals(Arrays.asList("p001.png", "p000.png", "p002.png"), shown());

        sort(home, R.id.img_tick_newest, R.id.row_oldest);
        assertEquals(Arrays.asList("p002.png", "p000.png", "p001.png"), shown());

        sort(home, R.id.img_tick_oldest, R.id.row_random);
        // A random order can be any permutation, so only the set of names is compared.
        assertEquals(new HashSet<>(Arrays.asList("p000.png", "p001.png", "p002.png")), new HashSet<>(shown()));

        // Going back to newest restores the first order, and the count stays at 3, so sorting
        // neither drops nor repeats photos.
        sort(home, R.id.img_tick_random, R.id.row_newest);
        assertEquals(Arrays.asList("p001.png", "p000.png", "p002.png"), shown());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.lv_photos)).getAdapter().getItemCount());

        // Turned with the sheet open, the screen comes back and sorting still reaches the grid.
        home.findViewById(R.id.btn_filter).performClick();
        Fixtures.idle();
        // Recreating with the sheet open stands in for turning the screen. The restored sheet must
        // still show the newest tick, which was the last choice, and it must still reorder the
        // grid of the new activity.
        AppStart.controller.recreate();
        Fixtures.idle();
        sort(Fixtures.current(), R.id.img_tick_newest, R.id.row_oldest);
        assertEquals(Arrays.asList("p002.png", "p000.png", "p001.png"), shown());
    }

    @Test
    public void theBottomBarAndSwipesMoveBetweenTabs() throws Exception {
        // No photo server is needed, because the tabs do not depend on photos.
        Activity home = Fixtures.startApp(null);
        ViewPager pager = home.findViewById(R.id.view_pager);
        RecyclerView bar = home.findViewById(R.id.InstagramBottomBar);
        TextView title = home.findViewById(R.id.tv_title);
        // The bar's three items appear only after layout, so the test waits for them. The first
        // tab starts out selected.
        Fixtures.await(() -> bar.getChildCount() == 3);
        assertTrue(bar.getChildAt(0).isSelected());

        // Tapping the second item must move the pager to page 1, change the title and hide the
        // filter button, which shows only on Home.
        bar.getChildAt(1).performClick();
        Fixtures.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Favorite", title.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.btn_filter).getVisibility());
        assertTrue(bar.getChildAt(1).isSelected() && !bar.getChildAt(0).isSelected());

        // Setting the pager directly has to update the bar too, so selection stays in step in both
        // directions.
        pager.setCurrentItem(2);
        Fixtures.idle();
        assertEquals("Settings", title.getText().toString());
        assertTrue(bar.getChildAt(2).isSelected() && !bar.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        Fixtures.idle();
        assertEquals("Home", title.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_filter).getVisibility());
    }

    /**
     * isLightTheme resolves to nonzero data only under a light theme.
     */
    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void theDarkThemeSwitchRecreatesTheScreenInTheOtherTheme() throws Exception {
        Activity home = Fixtures.startApp(null);
        assertTrue(isLight(home));

        ((CompoundButton) home.findViewById(R.id.switch_theme)).setChecked(true);
        // idle runs the recreation the switch triggers. Fixtures.current() then returns the new
        // activity, which must not be the old instance.
        Fixtures.idle();
        Activity dark = Fixtures.current();
        assertNotSame(home, dark);
        assertFalse(isLight(dark));
        // The recreated screen's pages are the restored ones, and sorting still reaches the grid.
        sort(dark, R.id.img_tick_newest, R.id.row_oldest);

        ((CompoundButton) dark.findViewById(R.id.switch_theme)).setChecked(false);
        Fixtures.idle();
        // Turning the switch off recreates the screen again, back into the light theme.
        assertTrue(isLight(Fixtures.current()));
    }

    @Test
    public void theCommunityButtonOpensTheCommunityLink() throws Exception {
        Activity home = Fixtures.startApp(null);
        // The button must be visible before it is tapped.
        View button = home.findViewById(R.id.btn_fb);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // Robolectric records the started intent instead of opening anything. The test expects a
        // VIEW of the URI held in the community string resource.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(home.getString(R.string.community)), intent.getData());
    }
}
