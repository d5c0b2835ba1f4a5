// Stand-in for Cloud Firestore's Query (not served by any registry here): filters, one ordering and a limit over a stored collection.
package d.f.d.y;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import d.f.d.y.g0.t;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class w {
    /** Query.Direction. */
    public enum a_2 {
        ASCENDING, DESCENDING
    }

    protected final String collection;
    /** {field, t.a_2 operator, value}. */
    private final List<Object[]> filters = new ArrayList<>();
    private String orderField;
    private a_2 direction;
    private long limit = -1;

    protected w(String collection) {
        this.collection = collection;
    }

    private w copy() {
        w query = new w(collection);
        query.filters.addAll(filters);
        query.orderField = orderField;
        query.direction = direction;
        query.limit = limit;
        return query;
    }

    /** where(field op value), e.g. the whereGreaterThan of a FieldPath. */
    public w i(k fieldPath, t.a_2 operator, Object value) {
        w query = copy();
        query.filters.add(new Object[]{fieldPath.toString(), operator, FirebaseFirestore.copy(value)});
        return query;
    }

    /** whereEqualTo. */
    public w h(String field, Object value) {
        return i(k.a(field), t.a_2.EQUAL, value);
    }

    /** orderBy: one ordering per query, a later one replaces it. */
    public w c(String field, a_2 direction) {
        w query = copy();
        // Replaces any earlier ordering, whereas Firestore's orderBy adds a further ordering after
        // the ones already set.
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    /** limit. */
    public w b(long limit) {
        w query = copy();
        // A negative limit means no limit here, whereas Firestore's limit rejects any limit that
        // is not positive.
        query.limit = limit;
        return query;
    }

    /** get: matching documents by id, or by the ordering field (documents without it are left out). */
    public Task<y> a() {
        List<x> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : FirebaseFirestore.documents(collection).entrySet()) {
            if (matches(document.getValue())) {
                found.add(new x(document.getKey(), document.getValue()));
            }
        }
        if (orderField != null) {
            found.sort((one, two) -> {
                Integer order = FirebaseFirestore.compareValues(one.get(orderField), two.get(orderField));
                return (order == null ? 0 : order) * (direction == a_2.DESCENDING ? -1 : 1);
            });
        }
        // The task is already complete because it is read from this process's store, whereas
        // Firestore's get can go to the server and finish later.
        return Tasks.forResult(new y(limit >= 0 && found.size() > limit ? found.subList(0, (int) limit) : found));
    }

    private boolean matches(Map<String, Object> data) {
        if (orderField != null && data.get(orderField) == null) {
            return false;
        }
        for (Object[] filter : filters) {
            Object value = data.get((String) filter[0]);
            Integer order = FirebaseFirestore.compareValues(value, filter[2]);
            t.a_2 operator = (t.a_2) filter[1];
            boolean kept = operator == t.a_2.EQUAL ? (order != null ? order == 0 : value != null && value.equals(filter[2]))
                    : order != null && (operator == t.a_2.LESS_THAN ? order < 0 : operator == t.a_2.LESS_THAN_OR_EQUAL ? order <= 0
                    : operator == t.a_2.GREATER_THAN ? order > 0 : order >= 0);
            if (!kept) {
                return false;
            }
        }
        return true;
    }
}
