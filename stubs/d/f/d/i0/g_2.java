// Stand-in for Firebase Remote Config's FirebaseRemoteConfig under its short name (not served by any registry here): the same one instance.
package d.f.d.i0;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;

import java.util.concurrent.Executor;

public class g_2 extends FirebaseRemoteConfig {
    /** The application context. */
    public Context a;
    /** Runs config work at once on the calling thread. */
    public final Executor c = Runnable::run;
    /** The defaults store. */
    public final ConfigCacheClient f = new ConfigCacheClient(this);

    protected g_2() {
    }

    public static g_2 d() {
        if (instance == null) {
            instance = new g_2();
        }
        Context app = application();
        if (app != null) {
            instance.a = app;
        }
        return instance;
    }

    public String f(String key) {
        return getString(key);
    }

    public long e(String key) {
        return getLong(key);
    }

    public Task<Void> a() {
        return fetch();
    }

    public Task<Boolean> b() {
        return activate();
    }
}
