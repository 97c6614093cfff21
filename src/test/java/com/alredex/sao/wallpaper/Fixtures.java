package com.alredex.sao.wallpaper;

import android.app.Activity;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alredex.sao.wallpaper.observables.DataFetchObservable;
import com.alredex.sao.wallpaper.observables.FavoriteChangeObservable;
import com.alredex.sao.wallpaper.observables.ThemeChangeObservable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import photoserver.PhotoServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: image folders, the app's start with the photo server, and waiting. */
public class Fixtures {
    public static final long DAY = 24L * 60 * 60 * 1000;

    /** Writes one small PNG a given age (in days), named in order: p000.png, p001.png, ... */
    public static File photos(File dir, int... agesInDays) throws IOException {
        for (int i = 0; i < agesInDays.length; i++) {
            File file = new File(dir, String.format("p%03d.png", i));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(PNG);
            }
            assertTrue(file.setLastModified(System.currentTimeMillis() - agesInDays[i] * DAY));
        }
        return dir;
    }

    private static PhotoServer server;

    /**
     * Starts the app from its launcher with the photo server on the folder (none for null), which
     * runs on until the next start; returns the home screen.
     */
    public static Activity startApp(File dir) throws Exception {
        // Screens of earlier tests in this sandbox are never destroyed: forget them.
        DataFetchObservable.getInstance().deleteObservers();
        FavoriteChangeObservable.getInstance().deleteObservers();
        ThemeChangeObservable.getInstance().deleteObservers();
        // FileProvider keeps the folders of the first app it served; each test's app has its own.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        if (server != null) {
            server.stop();
        }
        server = dir != null ? AppStart.serve(dir) : null;
        return AppStart.launch();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and runs what the tap posted (ButterKnife takes one tap a frame). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The activity started last, or what it was recreated as. */
    public static Activity current() {
        return AppStart.controller.get();
    }

    /** Runs the main looper (and waits for background threads) until the condition holds, for up to 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = condition.call();
        }
        assertTrue(met);
    }

    /** A 2 x 2 red PNG. */
    private static final byte[] PNG = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 2, 0, 0, 0, 2, 8, 2, 0, 0, 0,
            -3, -44, -102, 115, 0, 0, 0, 16, 73, 68, 65, 84, 120, -38, 99, -8, -49, -64, 0, 68, 12, 16, 10, 0, 31,
            -18, 3, -3, 99, 94, -69, 91, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
}
