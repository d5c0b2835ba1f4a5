// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder b_2 (not served by any registry here).
package d.f.d.i0;

public class l {
    private final long minimumFetchIntervalInSeconds;

    l(b_2 builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalInSeconds = 43200L;

        public b_2 b(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public l a() {
            return new l(this);
        }
    }
}
