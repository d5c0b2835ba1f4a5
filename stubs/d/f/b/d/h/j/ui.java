// Stand-in for firebase-auth's register of phone verifications in flight (not served by any registry here).
package d.f.b.d.h.j;

import android.app.Activity;

import d.f.d.q.b0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ui {
    private static final Map<String, List<b0>> inFlight = new HashMap<>();

    private ui() {
    }

    /** True when a verification of this number is already under way; the callbacks then wait on it too. */
    public static synchronized boolean b(String phoneNumber, b0 callbacks, Activity activity, Executor executor) {
        List<b0> waiting = inFlight.get(phoneNumber);
        if (waiting == null) {
            return false;
        }
        waiting.add(callbacks);
        return true;
    }

    /** Marks the number as under way with these callbacks waiting. */
    public static synchronized void begin(String phoneNumber, b0 callbacks) {
        inFlight.computeIfAbsent(phoneNumber, key -> new ArrayList<>()).add(callbacks);
    }

    /** Ends the verification of the number and gives every callbacks that waited on it. */
    public static synchronized List<b0> end(String phoneNumber) {
        List<b0> waiting = inFlight.remove(phoneNumber);
        return waiting == null ? new ArrayList<>() : waiting;
    }

    public static synchronized void reset() {
        inFlight.clear();
    }
}
