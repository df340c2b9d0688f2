// Stand-in for Unity Ads 3.x (unity-ads is not served here). Ready once initialized; show() finishes at
// once, on the main thread's next turn, through the listener set at that time.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, SHOW_ERROR}

    public enum PlacementState {READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL}

    private static boolean ready;
    private static IUnityAdsExtendedListener listener;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setListener(IUnityAdsExtendedListener adsListener) {
        listener = adsListener;
    }

    public static void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUnityAdsFinish("video", FinishState.COMPLETED);
            }
        });
    }
}
