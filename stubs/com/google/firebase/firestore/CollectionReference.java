// Stand-in for Cloud Firestore's CollectionReference (not served by any registry here): a query on a whole collection that also names its documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.f.d.y.w;

import java.util.Map;
import java.util.UUID;

public class CollectionReference extends w {
    CollectionReference(String collection) {
        super(collection);
    }

    public DocumentReference document(String documentId) {
        return new DocumentReference(collection, documentId);
    }

    public DocumentReference j(String documentId) {
        return document(documentId);
    }

    /** A new document with a random 20-character id. */
    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference reference = document();
        reference.set(data);
        return Tasks.forResult(reference);
    }
}
