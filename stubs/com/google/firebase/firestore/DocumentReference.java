// Stand-in for Cloud Firestore's DocumentReference (not served by any registry here): reads and writes one stored document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.f.d.y.b0;
import d.f.d.y.h_2;

import java.util.Map;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** get(). */
    public Task<h_2> a() {
        Map<String, Object> data = FirebaseFirestore.documents(collection).get(id);
        return Tasks.forResult(new h_2(id, data));
    }

    /** Every source is this process's store. */
    public Task<h_2> get(b0 source) {
        return a();
    }

    /** Replaces the document. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Map<String, Object> data) {
        FirebaseFirestore.documents(collection).put(id, (Map<String, Object>) FirebaseFirestore.copy(data));
        return Tasks.forResult(null);
    }

    /** Sets the given top-level fields of an existing document; fails when it is missing. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> fields) {
        Map<String, Object> data = FirebaseFirestore.documents(collection).get(id);
        if (data == null) {
            return Tasks.forException(new d.f.d.i("NOT_FOUND: No document to update: " + collection + "/" + id));
        }
        data.putAll((Map<String, Object>) FirebaseFirestore.copy(fields));
        return Tasks.forResult(null);
    }
}
