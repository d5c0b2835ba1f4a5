// Stand-in for Play services' CredentialsOptions (obfuscated b_2, DEFAULT in h); not served by any registry here.
package d.f.b.d.b.a.d;

public class b_2 extends d.f.b.d.b.a.a_2.a_3 {
    public static final b_2 h = new b_2();

    private b_2() {
        super(null, null);
    }
}
