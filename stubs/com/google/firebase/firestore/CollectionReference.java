// Stand-in for Cloud Firestore's CollectionReference (not served by any registry here): a query on a whole collection that also names its documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.f.d.y.w;

import java.security.SecureRandom;
import java.util.Map;

public class CollectionReference extends w {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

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
        StringBuilder id = new StringBuilder();
        for (int c = 0; c < 20; c++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return document(id.toString());
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference reference = document();
        reference.set(data);
        return Tasks.forResult(reference);
    }
}
