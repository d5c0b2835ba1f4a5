// Stand-in for Firebase's FirebaseException (not served by any registry here): base of the stand-ins' failures.
package d.f.d;

public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
