// Stand-in for Cloud Firestore's DocumentSnapshot (not served by any registry here): a copy of one document as read, or its absence.
package d.f.d.y;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.Map;

public class h_2 {
    /** DocumentKey: its field d_5 is the document's path, whose E() is the id. */
    public final Key b;
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    public h_2(String id, Map<String, Object> data) {
        b = new Key(new Path(id));
        this.data = data == null ? null : (Map<String, Object>) FirebaseFirestore.copy(data);
    }

    public boolean a() {
        return data != null;
    }

    public boolean exists() {
        return a();
    }

    public String getId() {
        return b.d_5.E();
    }

    /** A copy of the fields, null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) FirebaseFirestore.copy(data);
    }

    /** The field, null when absent. */
    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.copy(data.get(field));
    }

    public <T> T e(String field, Class<T> type) {
        return get(field, type);
    }

    /** Whole numbers are stored as Long: Integer.class and Double.class get them converted. */
    public <T> T get(String field, Class<T> type) {
        Object value = get(field);
        if (value instanceof Number && type == Integer.class) {
            value = ((Number) value).intValue();
        } else if (value instanceof Number && type == Double.class) {
            value = ((Number) value).doubleValue();
        }
        return type.cast(value);
    }

    /** The document as an object whose fields are named as its keys (through Gson); null when missing. */
    public <T> T toObject(Class<T> type) {
        Gson gson = new Gson();
        return data == null ? null : gson.fromJson(gson.toJsonTree(data), type);
    }

    public static final class Key {
        public final Path d_5;

        Key(Path path) {
            d_5 = path;
        }
    }

    public static final class Path {
        private final String id;

        Path(String id) {
            this.id = id;
        }

        /** The last segment: the document id. */
        public String E() {
            return id;
        }
    }
}
