package com.alredex.sao.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URI;

import photoserver.PhotoServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's driver, run by `mvn test -Dtest=AppStart -Dphotos=FOLDER`: it runs the
 * photo server stand-in on the folder at the port of R.string.update_url, launches the
 * manifest's launcher under Robolectric as the host would, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the launcher activity and follows the activities it starts, for up to 30 s. */
    public static Activity launch() throws InterruptedException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        for (int i = 0; i < 300 && !activity.getClass().getSimpleName().equals("MainActivity"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The controller of the activity started last; it follows that activity when it recreates itself. */
    public static ActivityController<? extends Activity> controller;

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PhotoServer serve(File folder) throws Exception {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.update_url)).getPort();
        return new PhotoServer(folder, port);
    }

    @Test
    public void start() throws Exception {
        PhotoServer server = serve(new File(System.getProperty("photos", "photos")));
        try {
            Activity home = launch();
            System.out.println("Screen: " + home.getClass().getSimpleName());
            System.out.println("Title: " + ((TextView) home.findViewById(R.id.tv_title)).getText());
            RecyclerView grid = home.findViewById(R.id.lv_photos);
            System.out.println("Photos in the grid: " + grid.getAdapter().getItemCount());
            for (Photo photo : CachePhotoList.getInstance().getCacheList()) {
                System.out.println("  " + photo.getCreated() + "  " + photo.getThumbnail());
            }
        } finally {
            server.stop();
        }
    }
}
