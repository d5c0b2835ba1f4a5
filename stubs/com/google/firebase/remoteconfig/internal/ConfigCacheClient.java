// Stand-in for Firebase Remote Config's ConfigCacheClient (not served by any registry here): the defaults store of field g_2.f.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import d.f.d.i0.r.f_2;

public class ConfigCacheClient {
    private final FirebaseRemoteConfig config;

    public ConfigCacheClient(FirebaseRemoteConfig config) {
        this.config = config;
    }

    /** Puts the container's values in as the defaults. */
    public Task<f_2> c(f_2 container) {
        config.setDefaultsAsync(container.getConfigs());
        return Tasks.forResult(container);
    }
}
