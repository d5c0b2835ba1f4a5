// Stand-in for Google Mobile Ads' AdView (banner); not served by any registry here. Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // loadAd(AdRequest): no ad is fetched, so the banner stays empty.
    public void a(d.f.b.d.a.c_2 request) {
    }
}
