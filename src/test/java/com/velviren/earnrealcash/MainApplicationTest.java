/*
 * Checks that MainApplication reads the install referrer only on a first launch, and that the code
 * it reads reaches LoginUserDetails. The test installs a store package and resolves the
 * referrer-service bind intent to it. It answers the bind with a Stub whose c method returns a
 * bundle holding install_referrer. It then runs onCreate twice, first with is_first_launch set
 * false and then with the key removed, idling the main looper after each so the asynchronous
 * referrer connection can finish.
 */
package com.velviren.earnrealcash;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.core.referrer.ReferrerData;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The install referrer read on first launch prefills the referral field. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void firstLaunchReferrerPrefillsReferralCode() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // the device's Play Store and its referrer service, as the installreferrer library finds them
        String store = "com.android.vending";
        ComponentName service = new ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo storeInfo = new PackageInfo();
        storeInfo.packageName = store;
        storeInfo.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(storeInfo);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = store;
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolved);
        // Robolectric hands this binder to a bindService call for the service component, so the
        // installreferrer client talks to it in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "AB12CD34");
                return details;
            }
        });
        // ReferrerData.current is static and outlives single tests, so its code is cleared first;
        // otherwise the null check below would not prove that nothing was read.
        ReferrerData.current.code = null;

        // not the first launch: the referrer is not read
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_first_launch", false).commit();
        app.onCreate();
        shadowOf(getMainLooper()).idle();
        assertNull(ReferrerData.current.code);

        // The key is removed rather than set to true: a fresh install has no stored flag, and that
        // absence must count as the first launch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("is_first_launch").commit();
        app.onCreate();
        shadowOf(getMainLooper()).idle();
        // The activity is built only after the referrer has arrived and the looper has idled, so
        // its referral field can already hold the code when it is created.
        LoginUserDetails details = Robolectric.buildActivity(LoginUserDetails.class).setup().get();
        assertEquals("AB12CD34", details.referralText.getText().toString());
    }
}
