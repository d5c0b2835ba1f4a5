// Stand-in for Play services' ObjectWrapper (obfuscated b_2, public constructor); not served under this name.
package d.f.b.d.f;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class b_2<T> extends IObjectWrapper.Stub {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
