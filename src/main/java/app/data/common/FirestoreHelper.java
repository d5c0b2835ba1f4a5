package app.data.common;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import app.ui.common.UserDocumentCallback;

/** The one read of a user's users/{uid} document, shared by the splash and login screens. */
public class FirestoreHelper {

    public static void getUserDocument(d.f.d.q.q firebaseUser, FirebaseFirestore firestore,
                                       final UserDocumentCallback callback) {
        firestore.a("users").j(firebaseUser.getUid()).a()
                .addOnCompleteListener(new OnCompleteListener<d.f.d.y.h_2>() {
                    @Override
                    public void onComplete(Task<d.f.d.y.h_2> task) {
                        // A failed read hands nothing on: the caller's screen stays as it is.
                        if (task.isSuccessful()) {
                            callback.onDocumentLoaded(task.getResult());
                        } else {
                            Log.w("FirestoreHelper", "reading the user document failed", task.getException());
                        }
                    }
                });
    }
}
