/*
 * On process start, reads the "is_first_launch" preference, which counts as true when unset. If it
 * is true, opens an install-referrer connection whose results go to ReferrerStateListener, which
 * receives both this application and the client.
 */
package com.velviren.earnrealcash;

import android.app.Application;
import android.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;

import app.main.core.ReferrerStateListener;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_first_launch",true)) {

        //    initializing install referrer client
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

//            establishing referrer connection
            referrerClient.startConnection(new ReferrerStateListener(MainApplication.this, referrerClient));

        }
    }
}
