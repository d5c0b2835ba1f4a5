// Stand-in for Firebase Auth's result of the pre-verification (app check) step (not served by any registry here): carries nothing.
package d.f.d.q.i0;

public final class f0 {
}
