package com.velviren.earnrealcash;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J4: remote-config gates, the offline snackbar and the routing after 1.5 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
    }

    private static SplashScreen start() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    // nothing opens before 1.5 s, the next screen at 1.5 s
    private static String nextScreen() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static DialogFragment dialog(SplashScreen splash, String tag) {
        shadowOf(getMainLooper()).idle();
        DialogFragment d = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, d != null && d.getDialog().isShowing());
        assertFalse(d.isCancelable());
        return d;
    }

    private static void setUser(String phone, Boolean isLive) {
        String uid = FirebaseAuth.getInstance().signInForTest(phone).getUid();
        if (isLive != null) {
            FirebaseFirestore.b().a("users").j(uid).set(Collections.<String, Object>singletonMap("isLive", isLive));
        }
    }

    private static String version(int min, int max) {
        return "{\"versions\":{\"android\":{\"min\":" + min + ",\"max\":" + max
                + ",\"updateUrl1\":\"market://up\",\"updateUrl2\":\"https://up\"}}}";
    }

    @Test
    public void routesByUserAndDocument() {
        start();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        setUser("+919876543210", null);
        start();
        assertEquals(LoginUserDetails.class.getName(), nextScreen());
        setUser("+919876543210", true);
        start();
        assertEquals(HomeActivity.class.getName(), nextScreen());

        setUser("+919876543211", false);
        SplashScreen splash = start();
        dialog(splash, "BlockedDialog");
        assertNull(nextScreen());
    }

    @Test
    public void remoteConfigGatesTheStart() {
        FirebaseRemoteConfig.setServerValue("maintenance", "true");
        dialog(start(), "MaintenanceDialog");
        assertNull(nextScreen());

        FirebaseRemoteConfig.setServerValue("maintenance", "false");
        FirebaseRemoteConfig.setServerValue("app_version", version(120, 130));
        DialogFragment forced = dialog(start(), "VersionUpgradeDialog");
        forced.getView().findViewById(R.id.notice_positive).performClick();
        assertEquals("market://up", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(forced.getDialog().isShowing());
        assertNull(nextScreen());

        FirebaseRemoteConfig.setServerValue("app_version", version(119, 120));
        DialogFragment optional = dialog(start(), "VersionUpgradeOptionalDialog");
        optional.getView().findViewById(R.id.notice_negative).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());

        FirebaseRemoteConfig.setServerValue("app_version", version(100, 119));
        start();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void offlineSnackbarRetriesWhenBackOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = start();
        shadowOf(getMainLooper()).idle();
        TextView text = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Internet Connection", text.getText().toString());
        View bar = (View) text.getParent().getParent();
        ColorStateList tint = bar.getBackgroundTintList();
        assertEquals(splash.getResources().getColor(R.color.red), tint.getDefaultColor());
        TextView retry = splash.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Retry", retry.getText().toString());
        assertNull(nextScreen());

        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
