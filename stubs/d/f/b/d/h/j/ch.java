// Stand-in for firebase-auth's internal settings handed to the pre-verification step (not served by any registry here).
package d.f.b.d.h.j;

public final class ch {
    public static final ch a = new ch();
}
