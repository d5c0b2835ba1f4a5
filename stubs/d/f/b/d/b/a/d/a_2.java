// Stand-in for Play services' CredentialsClient (obfuscated a_2); not served by any registry here.
package d.f.b.d.b.a.d;

import android.app.Activity;

import d.f.b.d.e.m.c_2;

public class a_2 extends c_2 {

    public a_2(Activity activity, b_2 options) {
        super(activity, options);
    }
}
