// Stand-in for Firebase Auth's PhoneAuthOptions (not served by any registry here): what one phone verification is asked with.
package d.f.d.q;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;

public class z {
    public final FirebaseAuth a;
    /** Auto-retrieval timeout in seconds. */
    public final Long b;
    public final b0 c;
    public final Executor d;
    public final String e;
    public final Activity f;

    /** The resend token, multi-factor session/info and sms-validation flag are taken but unused here. */
    public z(FirebaseAuth auth, Long timeoutSeconds, b0 callbacks, Executor executor, String phoneNumber,
             Activity activity, a0 resendToken, Object multiFactorSession, Object multiFactorInfo,
             boolean requireSmsValidation) {
        a = auth;
        b = timeoutSeconds;
        c = callbacks;
        d = executor;
        e = phoneNumber;
        f = activity;
    }
}
