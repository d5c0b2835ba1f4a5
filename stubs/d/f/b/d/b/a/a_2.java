// Stand-in for Play services' Auth (obfuscated a_2) holding its credentials options a_3; not served.
package d.f.b.d.b.a;

public final class a_2 {

    private a_2() {
    }

    public static class a_3 {
        // The claimed calling package; none is claimed here.
        public final String d;
        // The log session id; empty, so the caller makes a new one.
        public final String f;

        public a_3(String consumerPackage, String logSessionId) {
            this.d = consumerPackage;
            this.f = logSessionId;
        }
    }
}
