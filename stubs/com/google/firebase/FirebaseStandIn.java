// Stand-in console of the Firebase stand-ins (no Firebase is served here): clears the in-process backend between tests.
package com.google.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class FirebaseStandIn {
    private FirebaseStandIn() {
    }

    /** Empties the store, signs out, drops pending verifications, remote-config values and analytics events, restores the Functions settings. */
    public static void reset() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        FirebaseRemoteConfig.reset();
        FirebaseAnalytics.events.clear();
        d.f.d.z.i.reset();
    }
}
