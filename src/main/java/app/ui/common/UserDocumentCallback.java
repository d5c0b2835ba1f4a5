package app.ui.common;

/** Receives the signed-in user's users/{uid} document, read by FirestoreHelper.getUserDocument. */
public interface UserDocumentCallback {

    // documentSnapshot.a() is false when the user has no document yet
    void onDocumentLoaded(d.f.d.y.h_2 documentSnapshot);
}
