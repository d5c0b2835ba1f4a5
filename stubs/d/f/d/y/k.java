// Stand-in for Cloud Firestore's FieldPath (not served by any registry here): field names joined by dots.
package d.f.d.y;

public final class k {
    private final String path;

    private k(String path) {
        this.path = path;
    }

    public static k a(String... fieldNames) {
        return new k(String.join(".", fieldNames));
    }

    @Override
    public String toString() {
        return path;
    }
}
