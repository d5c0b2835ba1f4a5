// Stand-in for Cloud Firestore's core FieldFilter (not served by any registry here): only its Operator enum a_2 is used.
package d.f.d.y.g0;

public final class t {
    private t() {
    }

    public enum a_2 {
        LESS_THAN, LESS_THAN_OR_EQUAL, EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL
    }
}
