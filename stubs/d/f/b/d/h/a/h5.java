// Stand-in for Google Mobile Ads' remote rewarded-video service (obfuscated h5); not served by any registry here.
package d.f.b.d.h.a;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface h5 {
    // destroy(context wrapper)
    void e1(IObjectWrapper context) throws RemoteException;
}
