// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served by any registry here): a document found by a query, so always existing.
package d.f.d.y;

import java.util.Map;

public class x extends h_2 {
    public x(String id, Map<String, Object> data) {
        super(id, data);
    }

    public Map<String, Object> f() {
        return getData();
    }
}
