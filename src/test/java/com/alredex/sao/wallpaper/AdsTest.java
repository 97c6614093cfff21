/*
 * Robolectric tests of AdsManager. On both the home screen and the fullscreen viewer, the banner
 * container must end up holding a single Unity BannerView. Popup requests made after the ad_time
 * interval has passed must reach the caller's OnShowFail once per pair of requests.
 */
package com.alredex.sao.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alredex.sao.wallpaper.ads.AdsManager;
import com.alredex.sao.wallpaper.ads.callback.PopupAdsListener;
import com.alredex.sao.wallpaper.ui.activity.FullscreenActivity;
import com.unity3d.services.banners.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * True only when the banner container has exactly one child and that child is a Unity
     * BannerView.
     */
    private static boolean unityBannerIn(Activity activity) {
        ViewGroup banner = activity.findViewById(R.id.banner);
        return banner.getChildCount() == 1 && banner.getChildAt(0) instanceof BannerView;
    }

    @Test
    public void bannersFallBackFromAdmobToUnityOnEveryScreen() throws Exception {
        // Starts the app and waits until the home screen shows the Unity banner.
        Activity home = Fixtures.startApp(Fixtures.photos(tmp.getRoot(), 0));
        Fixtures.await(() -> unityBannerIn(home));

        Activity viewer = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class));
        Fixtures.await(() -> unityBannerIn(viewer));
    }

    @Test
    public void everySecondPopupRequestPastAdTimeGoesThroughAdmobAndUnityToTheCaller() throws Exception {
        Fixtures.startApp(null);
        // A one-element array lets the anonymous listener raise a count that the test then reads.
        int[] fails = new int[1];
        PopupAdsListener listener = new PopupAdsListener() {
            @Override
            public void OnShowFail() {
                fails[0]++;
            }

            @Override
            public void OnClose() {
            }
        };
        // ad_time, in seconds, paces the popups.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.alredex.sao.wallpaper", Context.MODE_PRIVATE)
                .edit().putLong("ad_time", 1).commit();
        // The 1.1 s sleep carries the test past the 1-second ad_time.
        Thread.sleep(1100);
        AdsManager.getInstance().showPopup(listener);
        AdsManager.getInstance().showPopup(listener);
        // Of the two requests, exactly one reaches OnShowFail.
        assertEquals(1, fails[0]);

        // Within ad_time of the last popup, no request gets through.
        AdsManager.getInstance().showPopup(listener);
        AdsManager.getInstance().showPopup(listener);
        assertEquals(1, fails[0]);

        Thread.sleep(1100);
        AdsManager.getInstance().showPopup(listener);
        AdsManager.getInstance().showPopup(listener);
        // After another 1.1 s wait the same happens again: one more failure, two in all.
        assertEquals(2, fails[0]);
    }
}
