// Stand-in for Firebase Auth's ForceResendingToken (not served by any registry here): handed to onCodeSent, carries nothing.
package d.f.d.q;

public class a0 {
}
