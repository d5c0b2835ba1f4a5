// Stand-in for Firebase Auth's FirebaseAuth (not served by any registry here): phone sign-in against pending verifications held in this process.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.f.b.d.h.j.ch;
import d.f.d.q.a0;
import d.f.d.q.b0;
import d.f.d.q.d_2;
import d.f.d.q.i0.f0;
import d.f.d.q.j;
import d.f.d.q.q;
import d.f.d.q.y;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseAuth {
    /** Console test numbers and their fixed codes; they get no SMS, so no auto-retrieval either. */
    public static final Map<String, String> testNumbers = new HashMap<>();
    /** verification id -> {phone number, code}. */
    private static final Map<String, String[]> verifications = new HashMap<>();
    private static final Random random = new Random();
    private static int lastVerification;
    private static final FirebaseAuth instance = new FirebaseAuth();

    static {
        reset();
    }

    /** The signed-in user, null when signed out. */
    public q f;
    /** The pre-verification step (app check) run before a code is sent. */
    public final PreStep m = new PreStep();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Signs out, forgets pending verifications and restores the default test number. */
    public static void reset() {
        instance.f = null;
        verifications.clear();
        testNumbers.clear();
        testNumbers.put("+911234567890", "123456");
    }

    /** The stable uid of the user behind a phone number. */
    public static String uidFor(String phoneNumber) {
        return UUID.nameUUIDFromBytes(phoneNumber.getBytes()).toString().replace("-", "").substring(0, 28);
    }

    /** Console/test helper: makes the user of this number the signed-in one at once. */
    public q signInForTest(String phoneNumber) {
        f = new q(uidFor(phoneNumber), phoneNumber);
        return f;
    }

    public String a() {
        return getUid();
    }

    public String getUid() {
        return f == null ? null : f.getUid();
    }

    /** signInWithCredential: a credential is good once, for the code sent to its verification; its user becomes current. */
    public Task<d_2> d(y credential) {
        String[] pending = verifications.get(credential.verificationId);
        if (pending == null || !pending[1].equals(credential.smsCode)) {
            return Tasks.forException(new j("The sms verification code is invalid for this verification."));
        }
        verifications.remove(credential.verificationId);
        return Tasks.forResult(new d_2(signInForTest(pending[0])));
    }

    /**
     * Answers the callbacks through the executor: an invalid number fails; otherwise the code is
     * sent and, except for test numbers, the SMS reaches this device and is auto-retrieved.
     */
    public void verifyPhoneNumber(String phoneNumber, b0 callbacks, Executor executor) {
        executor.execute(() -> {
            if (!phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
                callbacks.d(new j("The format of the phone number " + phoneNumber + " is invalid."));
                return;
            }
            String code = testNumbers.get(phoneNumber);
            String verificationId = "verification-" + (++lastVerification);
            String sent = code != null ? code : String.format(Locale.US, "%06d", random.nextInt(1000000));
            verifications.put(verificationId, new String[]{phoneNumber, sent});
            callbacks.b(verificationId, new a0());
            if (code == null) {
                executor.execute(() -> callbacks.c(y.v1(verificationId, sent)));
            }
        });
    }

    /** Type of field m: the app check before verification, which always passes here. */
    public static final class PreStep {
        public Task<f0> a(FirebaseAuth auth, String phoneNumber, Activity activity, ch settings) {
            return Tasks.forResult(new f0());
        }
    }
}
