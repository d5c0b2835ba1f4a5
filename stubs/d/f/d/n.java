// Stand-in for Firebase's Timestamp (not served by any registry here): seconds and nanoseconds since the epoch.
package d.f.d;

import java.util.Date;

public final class n implements Comparable<n> {
    private static long lastMillis;

    /** Seconds since the epoch. */
    public final long d_5;
    /** Nanoseconds within the second. */
    public final int e;

    public n(long seconds, int nanoseconds) {
        d_5 = seconds;
        e = nanoseconds;
    }

    public n(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1000000);
    }

    /** The current time in whole milliseconds, later than every earlier now() of this process. */
    public static synchronized n now() {
        lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
        return new n(new Date(lastMillis));
    }

    @Override
    public int compareTo(n other) {
        return d_5 != other.d_5 ? Long.compare(d_5, other.d_5) : Integer.compare(e, other.e);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof n && compareTo((n) o) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(d_5) * 31 + e;
    }
}
