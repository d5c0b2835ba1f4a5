// Stand-in for Audience Network's AdSettings; not served by any registry here.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {

    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
    }
}
