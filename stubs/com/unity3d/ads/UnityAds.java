// Stand-in for Unity Ads' UnityAds (3.x API); not served by any registry here. Nothing is fetched.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    // Test switch: false makes every later load fail with NO_FILL, so no placement gets ready.
    public static boolean fill = true;

    // Test switch: true makes every later show end SKIPPED, as when the user closes the ad early.
    public static boolean skip = false;

    static final List<IUnityAdsListener> listeners = new ArrayList<>();
    static final Set<String> loaded = new HashSet<>();
    static boolean initialized;

    private UnityAds() {
    }

    // Test helper: forgets listeners and loaded placements, and fills again.
    public static void reset() {
        listeners.clear();
        loaded.clear();
        initialized = false;
        fill = true;
        skip = false;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    // Without per-placement loading the SDK loads every placement of the game at start-up.
    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    // A loaded placement stays ready; shows do not use it up. After start-up every placement is
    // ready while there is fill.
    public static boolean isReady(String placementId) {
        return loaded.contains(placementId) || (initialized && fill);
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean filled = fill;
        if (filled) {
            loaded.add(placementId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!filled) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
                    return;
                }
                listener.onUnityAdsAdLoaded(placementId);
                for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                    l.onUnityAdsReady(placementId);
                }
            }
        });
    }

    // Plays an ad that ends at once: start, then complete and finish COMPLETED (SKIPPED with skip).
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        final boolean ready = isReady(placementId);
        final boolean skipped = skip;
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement not ready");
                    return;
                }
                List<IUnityAdsListener> all = new ArrayList<>(listeners);
                listener.onUnityAdsShowStart(placementId);
                for (IUnityAdsListener l : all) {
                    l.onUnityAdsStart(placementId);
                }
                listener.onUnityAdsShowComplete(placementId,
                        skipped ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED);
                for (IUnityAdsListener l : all) {
                    l.onUnityAdsFinish(placementId, skipped ? FinishState.SKIPPED : FinishState.COMPLETED);
                }
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
