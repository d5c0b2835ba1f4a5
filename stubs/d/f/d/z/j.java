// Stand-in for Cloud Functions' FirebaseFunctionsException (not served by any registry here): a failed callable with its code in field d.
package d.f.d.z;

public class j extends d.f.d.i {
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }

    public final Code d;

    public j(Code code, String message) {
        super(message);
        d = code;
    }
}
