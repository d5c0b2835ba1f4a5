// Stand-in for Cloud Firestore's FirebaseFirestore (not served by any registry here): collections of map documents kept in this process.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    /** collection -> (document id -> fields), ids in order. */
    static final Map<String, TreeMap<String, Map<String, Object>>> store = new HashMap<>();
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public static FirebaseFirestore b() {
        return instance;
    }

    /** Empties every collection. */
    public static void reset() {
        store.clear();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    public CollectionReference a(String collectionPath) {
        return collection(collectionPath);
    }

    /** The live documents of a collection. */
    public static TreeMap<String, Map<String, Object>> documents(String collection) {
        return store.computeIfAbsent(collection, key -> new TreeMap<>());
    }

    /** A deep copy in stored form: Integer as Long, Float as Double (as Firestore stores them). */
    @SuppressWarnings("unchecked")
    public static Object copy(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    /** Order of two values of one kind (numbers, strings, timestamps, booleans); null when they don't compare. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Integer compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Double) && !(b instanceof Double);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a != null && b != null && a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return null;
    }
}
