// Stand-in for an R8-merged Google Mobile Ads static helper (obfuscated h_2; not React Native); not served.
package com.facebook.react;

import android.content.Context;

import d.f.b.d.h.a.v5;

public final class h_2 {

    private h_2() {
    }

    // The rewarded video ad of this context.
    public static v5 i0(Context context) {
        return new v5(context);
    }
}
