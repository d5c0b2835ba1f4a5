// Stand-in for Firebase Auth's OnVerificationStateChangedCallbacks (not served by any registry here): c completed, d failed, a timeout, b code sent.
package d.f.d.q;

public abstract class b0 {
    public abstract void c(y credential);

    public abstract void d(d.f.d.i e);

    /** Auto-retrieval timed out; the stand-in never sends it. */
    public void a(String verificationId) {
    }

    public void b(String verificationId, a0 token) {
    }
}
