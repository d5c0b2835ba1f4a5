// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (not served by any registry here): bad number or code.
package d.f.d.q;

public class j extends d.f.d.i {
    public j(String message) {
        super(message);
    }
}
