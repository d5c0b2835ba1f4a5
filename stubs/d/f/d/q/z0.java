// Stand-in for Firebase Auth's listener that starts phone verification once the pre-step is done (not served by any registry here).
package d.f.d.q;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import d.f.d.q.i0.f0;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class z0 implements OnCompleteListener<f0> {
    private final FirebaseAuth auth;
    private final String phoneNumber;
    private final b0 callbacks;
    private final Executor executor;

    /** Timeout, unit, activity and the sms-validation flag are not needed by the stand-in. */
    public z0(FirebaseAuth auth, String phoneNumber, long timeout, TimeUnit unit, b0 callbacks,
              Activity activity, Executor executor, boolean requireSmsValidation) {
        this.auth = auth;
        this.phoneNumber = phoneNumber;
        this.callbacks = callbacks;
        this.executor = executor;
    }

    @Override
    public void onComplete(Task<f0> task) {
        auth.verifyPhoneNumber(phoneNumber, callbacks, executor);
    }
}
