// Stand-in for Play services' GoogleApi (obfuscated c_2: context a, options c); not served by any registry here.
package d.f.b.d.e.m;

import android.content.Context;

public class c_2 {
    public final Context a;
    public final Object c;

    public c_2(Context context, Object options) {
        this.a = context.getApplicationContext();
        this.c = options;
    }
}
