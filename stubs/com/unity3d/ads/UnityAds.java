package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Stand-in for the Unity Ads SDK (ad services are not rebuilt here): no placement is ever ready,
 * and showing one reports an error to the listeners.
 */
public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR
    }

    private static final ArrayList<IUnityAdsListener> sListeners = new ArrayList<>();
    private static boolean sInitialized;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        sInitialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
        sListeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        UnityAdsError error = sInitialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
        for (IUnityAdsListener listener : sListeners) {
            listener.onUnityAdsError(error, "No ad to show for " + placementId);
        }
    }
}
