package app.user.data;

import com.google.firebase.firestore.FirebaseFirestore;

import app.data.common.FirestoreHelper;
import app.main.core.SignInCallback;

/** Checks a freshly signed-in user's document; the read itself is FirestoreHelper's. */
public class UserStore {

    public static void checkUser(d.f.d.q.q user, FirebaseFirestore firestore, SignInCallback callback) {
        FirestoreHelper.getUserDocument(user, firestore, callback);
    }
}
