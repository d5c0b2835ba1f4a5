// Stand-in for Google Mobile Ads' RewardedVideoAd (obfuscated v5); not served by any registry here. Nothing is fetched.
package d.f.b.d.h.a;

import android.content.Context;

import d.f.b.d.a.c_2;

public class v5 {

    public static class Holder {
        public d.f.b.d.a.p.a_2 d;
    }

    public final Object c = new Object();
    public final Holder d_5 = new Holder();
    // The remote ad service; there is none here.
    public h5 a;

    public v5(Context context) {
    }

    // setRewardedVideoAdListener
    public void b(d.f.b.d.a.p.a_2 listener) {
        synchronized (c) {
            d_5.d = listener;
        }
    }

    // loadAd(adUnitId, request): nothing is fetched and no event follows.
    public void a(String adUnitId, c_2 request) {
    }
}
