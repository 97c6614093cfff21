/*
 * Tests of FullscreenActivity, the photo viewer opened from the grid or from the Favorite tab.
 * They cover paging with the heart, favorites, saving under the storage permission, sharing and
 * "set as" through a FileProvider copy, and failures. openViewer starts the app on three photos,
 * taps a grid row and builds the viewer from the intent the tap recorded. It keeps the home screen
 * in the home field so tests can reach its fragments. Robolectric only records started activities,
 * so nextStarted polls until an intent appears and AppStart.start creates the activity from it.
 */
package com.alredex.sao.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.ui.activity.FullscreenActivity;
import com.alredex.sao.wallpaper.ui.activity.MainActivity;
import com.alredex.sao.wallpaper.ui.fragment.FavoriteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Intent nextStarted() throws Exception {
        // A one-element array lets the lambda hand back the intent it polled, since captured
        // locals must be effectively final. await fails after 10 s if no intent was started.
        Intent[] next = new Intent[1];
        Fixtures.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private MainActivity home;

    /** Starts the app on three photos and taps the grid's photo at this position. */
    private FullscreenActivity openViewer(int position) throws Exception {
        // Ages 0, 1 and 2 put p000, p001 and p002 at grid positions 0, 1 and 2, newest first.
        home = (MainActivity) Fixtures.startApp(Fixtures.photos(tmp.getRoot(), 0, 1, 2));
        RecyclerView grid = home.findViewById(R.id.lv_photos);
        // The holder exists only once its row is bound. The tap records an intent rather than
        // opening the viewer.
        Fixtures.await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (FullscreenActivity) AppStart.start(nextStarted());
    }

    private static boolean liked(FullscreenActivity viewer) {
        // Compares the resource id the heart's drawable was created from, so a liked photo is one
        // showing ic_feature_like.
        return shadowOf(((ImageView) viewer.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId() == R.drawable.ic_feature_like;
    }

    @Test
    public void theViewerStartsAtTheTappedPhotoAndMovesWithTheHeartInStep() throws Exception {
        FullscreenActivity viewer = openViewer(1);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The viewer opens on the photo that was tapped.
        assertEquals(1, pager.getCurrentItem());
        // On every page the full image replaces the thumbnail placeholder and the progress.
        Fixtures.await(() -> {
            // Passes only once the pager holds all three pages and every page has hidden its
            // placeholder.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.img_preholder).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return pager.getChildCount() == 3;
        });
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.progress).getVisibility());

        // Liking page 1, moving to page 2 and then back must show the heart empty and then full
        // again, so the heart follows each photo's own state.
        Fixtures.click(viewer, R.id.btn_favorite);
        assertTrue(liked(viewer));
        Fixtures.click(viewer, R.id.btn_next);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(!liked(viewer));
        Fixtures.click(viewer, R.id.btn_previous);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(liked(viewer));
        // The heart is read without idle, so the update on a page change must happen at once.
        pager.setCurrentItem(0);
        assertTrue(!liked(viewer));

        // The toolbar back button finishes the viewer.
        Fixtures.click(viewer, R.id.btn_tool_back);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theHeartAddsAndRemovesThePhotoOnTheFavoriteTab() throws Exception {
        // Opens the viewer on p002, the oldest photo.
        FullscreenActivity viewer = openViewer(2);
        FavoriteFragment favorites = null;
        // Finds the Favorite tab among the home screen's fragments; if there were several, the
        // last match would win.
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteFragment) {
                favorites = (FavoriteFragment) fragment;
            }
        }
        // The empty-list text shows while there are no favorites.
        assertEquals(View.VISIBLE, favorites.tvFavorite.getVisibility());

        // Liking in the viewer has to update the tab in the home activity straight away.
        Fixtures.click(viewer, R.id.btn_favorite);
        assertEquals(View.GONE, favorites.tvFavorite.getVisibility());
        RecyclerView list = favorites.lvPhotos;
        Fixtures.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // The tab opens the viewer on its own list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening from the tab replaces the shared cache list with the favorites, so it then holds
        // only p002.
        FullscreenActivity favoriteViewer = (FullscreenActivity) AppStart.start(nextStarted());
        assertEquals(1, CachePhotoList.getInstance().getCacheList().size());
        assertTrue(CachePhotoList.getInstance().getCacheList().get(0).getThumbnail().endsWith("p002.png"));
        assertTrue(liked(favoriteViewer));

        // Unliking from the tab's viewer must bring the empty text back and leave the list with no
        // adapter or with zero items.
        Fixtures.click(favoriteViewer, R.id.btn_favorite);
        assertTrue(!liked(favoriteViewer));
        assertEquals(View.VISIBLE, favorites.tvFavorite.getVisibility());
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void saveAsksForStorageAndStoresTheImageUnderPicturesWallpaper() throws Exception {
        FullscreenActivity viewer = openViewer(0);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Download first asks for the write-storage permission.
        Fixtures.click(viewer, R.id.btn_download);
        assertArrayEquals(storage, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);

        // Denied for good: the app's settings dialog.
        viewer.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial with request code 1, the app opens the EasyPermissions settings dialog
        // activity.
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", nextStarted().getComponent().getClassName());

        // Once granted, the save runs in the background and ends with a toast of save_success
        // followed by the folder path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        viewer.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        String folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Wallpaper").getPath();
        Fixtures.await(() -> (viewer.getString(R.string.save_success) + folder).equals(ShadowToast.getTextOfLatestToast()));
        // The last insert is the saved image: external images, relative path Pictures/Wallpaper,
        // and a display name of two, two, four, two, two and two digits joined by underscores.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(viewer.getContentResolver()).getInsertStatements();
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        assertEquals("Pictures/Wallpaper", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("\\d{2}_\\d{2}_\\d{4}_\\d{2}_\\d{2}_\\d{2}"));

        // With the storage full (the next insert's item fails), the dialog goes and the failure is told.
        Uri next = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (inserts.size() + 1));
        // The next insert is expected to get the content URI with the id one past the inserts so
        // far; after two inserts that is .../3. The stream registered there throws on the first
        // write, so the save fails.
        shadowOf(viewer.getContentResolver()).registerOutputStream(next, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
            }
        });
        // The failed save must show save_fail and remove the progress dialog tagged "progress".
        Fixtures.click(viewer, R.id.btn_download);
        Fixtures.await(() -> viewer.getString(R.string.save_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(viewer.getSupportFragmentManager().findFragmentByTag("progress"));
    }

    /** The chooser's intent, after it checked that it grants reading a copy of the photo. */
    private Intent chosen(Intent chooser, Uri uri) throws Exception {
        // Checks the chooser action, the read-URI grant, the app's own authority, and that the URI
        // serves exactly the bytes of p000.png. A single read of up to 4096 bytes is enough for
        // the small test PNG.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.alredex.sao.wallpaper", uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            byte[] copy = new byte[4096];
            int length = in.read(copy);
            assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "p000.png").toPath()), java.util.Arrays.copyOf(copy, length));
        }
        return intent;
    }

    @Test
    public void shareOffersATempCopyThroughTheFileProvider() throws Exception {
        FullscreenActivity viewer = openViewer(0);
        Fixtures.click(viewer, R.id.btn_share);
        Intent chooser = nextStarted();
        Intent send = chosen(chooser, (Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void setAsOffersTheCopyWithItsMimeType() throws Exception {
        FullscreenActivity viewer = openViewer(0);
        // "Set as" uses the set_as title, puts the copy's URI in the data field and gives the type
        // image/jpeg.
        Fixtures.click(viewer, R.id.btn_set_wallpaper);
        Intent chooser = nextStarted();
        assertEquals(viewer.getString(R.string.set_as), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chosen(chooser, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
    }

    @Test
    public void aPhotoThatCannotBeHadClosesTheProgressAndNoPhotoClosesTheViewer() throws Exception {
        // No server; the only photo has URLs that cannot be loaded.
        Fixtures.startApp(null);
        CachePhotoList.getInstance().getCacheList().add(new com.alredex.sao.wallpaper.model.Photo().setThumbnail("t").setPath("p"));
        // With no position extra, sharing fails and the progress dialog must still close.
        FullscreenActivity viewer = (FullscreenActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class));
        Fixtures.click(viewer, R.id.btn_share);
        Fixtures.await(() -> viewer.getSupportFragmentManager().findFragmentByTag("progress") == null);

        // Past the end of the list there is nothing to show.
        Intent past = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class).putExtra("position", 1);
        // Position 1 with only one photo in the list is out of range, so the viewer finishes as
        // soon as it starts.
        assertTrue(AppStart.start(past).isFinishing());
    }

    @Test
    public void offlineTheViewerSaysSo() throws Exception {
        Fixtures.startApp(null);
        // A null active network makes the device count as offline, so opening the viewer must
        // toast no_internet.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CachePhotoList.getInstance().getCacheList().add(new com.alredex.sao.wallpaper.model.Photo().setThumbnail("t").setPath("p"));
        AppStart.start(new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
