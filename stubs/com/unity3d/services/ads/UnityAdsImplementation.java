// Stand-in for Unity Ads' UnityAdsImplementation (readiness check); not served by any registry here.
package com.unity3d.services.ads;

import com.unity3d.ads.UnityAds;

public final class UnityAdsImplementation {

    private UnityAdsImplementation() {
    }

    public static boolean isReady(String placementId) {
        return UnityAds.isReady(placementId);
    }
}
