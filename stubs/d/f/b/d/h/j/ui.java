// Stand-in for firebase-auth's check for a phone verification already in flight (not served by any registry here).
package d.f.b.d.h.j;

import android.app.Activity;

import d.f.d.q.b0;

import java.util.concurrent.Executor;

public final class ui {
    private ui() {
    }

    /** Always false: each verification here is answered within the main-looper turns after it starts. */
    public static boolean b(String phoneNumber, b0 callbacks, Activity activity, Executor executor) {
        return false;
    }
}
