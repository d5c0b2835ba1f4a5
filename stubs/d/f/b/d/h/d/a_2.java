// Stand-in for a Play services auth helper (obfuscated a_2) making a log session id; not served.
package d.f.b.d.h.d;

import java.util.UUID;

public final class a_2 {

    private a_2() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
