/*
 * Startup tests. The splash screen fetches photos from the server that Fixtures.startApp serves on
 * a temporary folder, fills the CachePhotoList singleton and opens MainActivity. Other tests cover
 * the app reaching home with no server, photos being given today's date when none are new, and the
 * weekly reminder alarms. Fixtures.photos names the files p000, p001 and so on in argument order,
 * and sets each file's age in days. The tests read that age back as the order and creation date
 * the app shows.
 */
package com.alredex.sao.wallpaper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.ui.activity.MainActivity;
import com.alredex.sao.wallpaper.ui.activity.SplashActivity;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splashFetchesThePhotosAndOpensTheHomeGrid() throws Exception {
        // Ages 2, 0 and 1 make p001 the newest, then p002, then p000.
        Activity home = Fixtures.startApp(Fixtures.photos(tmp.getRoot(), 2, 0, 1));

        assertTrue(home instanceof MainActivity);
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.lv_photos)).getAdapter().getItemCount());
        // Newest first; the thumbnail and full image are the pin's 640x and 1200x URLs.
        Photo newest = CachePhotoList.getInstance().getCacheList().get(0);
        // The same pin gives a 640x thumbnail and a 1200x full image.
        assertTrue(newest.getThumbnail().endsWith("/img/640x/p001.png"));
        assertTrue(newest.getPath().endsWith("/img/1200x/p001.png"));
        // Page 1 held the pins; page 2, past the end, is where the next fetch starts.
        assertEquals(2, SharedPreferenceUtil.getInstance().getInt("pin_index", 1));
    }

    @Test
    public void withTheServerStoppedTheAppStillReachesHome() throws Exception {
        // A null folder means no server. The splash must still move on to home, with an empty
        // grid.
        Activity home = Fixtures.startApp(null);

        assertTrue(home instanceof MainActivity);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.lv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void withNothingNewTodayTheOldestPhotosAreStampedAsTodays() throws Exception {
        // Twelve photos aged 20 to 31 days, so none is from today; p011 is the oldest.
        Fixtures.startApp(Fixtures.photos(tmp.getRoot(), 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31));

        // The creation date is compared as a yyyy-MM-dd string of today's local date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<String> stamped = new ArrayList<>();
        for (Photo photo : CachePhotoList.getInstance().getCacheList()) {
            if (photo.getCreated().equals(today)) {
                stamped.add(photo.getThumbnail().substring(photo.getThumbnail().lastIndexOf('/') + 1));
            }
        }
        // The test accepts any count of stamped photos from 3 to 8.
        assertTrue(stamped.toString(), stamped.size() >= 3 && stamped.size() <= 8);
        // Whatever the count n, the stamped photos must be the n oldest: for n = 3 they are p011,
        // p010 and p009.
        for (int i = 0; i < stamped.size(); i++) {
            assertTrue(stamped.toString(), stamped.contains(String.format("p%03d.png", 11 - i)));
        }
    }

    @Test
    @Config(instrumentedPackages = "com.alredex.sao.wallpaper.alarm")
    public void weeklyRemindersAreArmedAgainAfterBootAndOpenTheApp() throws Exception {
        // The reminders read the clock of the emulated device: a Saturday at 21:00, both past this week.
        Calendar saturday = Calendar.getInstance();
        saturday.set(2026, Calendar.DECEMBER, 19, 21, 0, 0);
        // The emulated clock is set before the app starts, so the alarms are worked out from
        // Saturday at 21:00.
        SystemClock.setCurrentTimeMillis(saturday.getTimeInMillis());
        Fixtures.startApp(null);
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Two alarms are expected, one for each weekday.
        assertEquals(2, alarms.size());
        List<Integer> days = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms) {
            // Each alarm repeats weekly: 7 × 86,400,000 ms = 604,800,000 ms.
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Both alarms fire at 20:00 within the next seven days. Saturday's 20:00 has already
            // passed at 21:00, so that alarm falls on the following Saturday, and the other on the
            // coming Wednesday.
            assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            assertTrue(alarm.getTriggerAtMs() > saturday.getTimeInMillis());
            assertTrue(alarm.getTriggerAtMs() < saturday.getTimeInMillis() + 7 * AlarmManager.INTERVAL_DAY);
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        assertTrue(days.contains(Calendar.WEDNESDAY) && days.contains(Calendar.SATURDAY));

        // A reboot clears the alarms; the boot broadcast arms both again.
        for (ScheduledAlarm alarm : alarms) {
            // Both the alarm and its PendingIntent are cancelled, which leaves the state a reboot
            // would.
            alarmManager.cancel(alarm.operation);
            alarm.operation.cancel();
        }
        // The boot broadcast reaches the app's receiver, and idle runs it, which must arm two
        // alarms again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());

        // Firing one alarm must post exactly one notification, titled noti_title, whose tap opens
        // SplashActivity.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.noti_title), shadowOf(notifications.get(0)).getContentTitle());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notifications.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
