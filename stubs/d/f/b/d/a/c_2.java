// Stand-in for Google Mobile Ads' AdRequest (obfuscated c_2, builder a_2); not served by any registry here.
package d.f.b.d.a;

public class c_2 {

    c_2() {
    }

    public static class a_2 {
        // build()
        public c_2 a() {
            return new c_2();
        }
    }
}
