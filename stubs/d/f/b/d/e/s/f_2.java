// Stand-in for an R8-merged Play services helper class (only the ads error log c2 is left); not served.
package d.f.b.d.e.s;

import android.util.Log;

public final class f_2 {

    private f_2() {
    }

    public static void c2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
