/*
 * Tests SplashScreen's start-up gates and routing after FirebaseStandIn.reset, using static
 * helpers that other tests can share. nextScreen checks that nothing has started by 1.4 s and
 * returns the next started activity by 2.5 s. dialog idles the looper and asserts that a tagged
 * dialog fragment is showing and cannot be cancelled. setUser signs in a phone number and writes
 * an isLive value for that uid. Routing goes to LoginActivity with no user, to LoginUserDetails
 * with a user but no document, and otherwise to HomeActivity unless isLive is false; maintenance
 * and app_version values can put up dialogs first.
 */
package com.velviren.earnrealcash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Remote-config gates, the offline snackbar and the routing after 1.5 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
    }

    private static SplashScreen start() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    // nothing opens well before 1.5 s (setup moves the clock a little), the next screen at 1.5 s
    static String nextScreen() {
        // 1400 ms stays under the 1.5 s delay even counting the time that setup already advanced.
        // The further 1100 ms brings the total to 2500 ms, well past the delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // null means nothing opened, which the tests use to show that a dialog or snackbar halted
        // routing.
        return next == null ? null : next.getComponent().getClassName();
    }

    // the named non-cancelable dialog is showing
    static DialogFragment dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        shadowOf(getMainLooper()).idle();
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, d.getDialog().isShowing() && !d.isCancelable());
        return d;
    }

    static void setUser(String phone, Boolean isLive) {
        String uid = FirebaseAuth.getInstance().signInForTest(phone).getUid();
        FirebaseFirestore.b().a("users").j(uid).set(Collections.<String, Object>singletonMap("isLive", isLive));
    }

    private static String version(int min, int max) {
        // Builds app_version JSON with min and max version codes and the two update URLs that the
        // dialogs open.
        return "{\"versions\":{\"android\":{\"min\":" + min + ",\"max\":" + max
                + ",\"updateUrl1\":\"market://up\",\"updateUrl2\":\"https://up\"}}}";
    }

    @Test
    public void routesByUserAndDocument() {
        start();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        FirebaseAuth.getInstance().signInForTest("+919876543210");
        start();
        assertEquals(LoginUserDetails.class.getName(), nextScreen());
        setUser("+919876543210", true);
        start();
        assertEquals(HomeActivity.class.getName(), nextScreen());
        setUser("+919876543212", null); // a document with no isLive is not blocked
        start();
        assertEquals(HomeActivity.class.getName(), nextScreen());
        setUser("+919876543211", false);
        // With isLive false a BlockedDialog appears, and nextScreen then shows that no screen
        // follows it.
        dialog(start(), "BlockedDialog");
        assertNull(nextScreen());
    }

    @Test
    public void remoteConfigGatesTheStart() {
        FirebaseRemoteConfig.setServerValue("maintenance", "true");
        dialog(start(), "MaintenanceDialog");
        assertNull(nextScreen());

        FirebaseRemoteConfig.setServerValue("maintenance", "false");
        // As the three ranges below show, a min of 120 forces an upgrade, a min of 119 with a max
        // of 120 only offers one, and a max of 119 shows no dialog.
        FirebaseRemoteConfig.setServerValue("app_version", version(120, 130));
        DialogFragment forced = dialog(start(), "VersionUpgradeDialog");
        // The forced dialog's positive button opens updateUrl1 but the dialog stays up, so the
        // user cannot get past it.
        forced.getView().findViewById(R.id.notice_positive).performClick();
        assertEquals("market://up", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(forced.getDialog().isShowing());
        assertNull(nextScreen());

        FirebaseRemoteConfig.setServerValue("app_version", version(119, 120));
        // The optional dialog's negative button dismisses it, and routing then continues to
        // LoginActivity.
        dialog(start(), "VersionUpgradeOptionalDialog").getView().findViewById(R.id.notice_negative).performClick();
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
        // Clearing the active network before start makes the splash show the offline snackbar
        // instead of routing.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = start();
        shadowOf(getMainLooper()).idle();
        TextView text = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Internet Connection", text.getText().toString());
        TextView retry = splash.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Retry", retry.getText().toString());
        assertNull(nextScreen());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored before Retry, so the retried start routes to LoginActivity
        // within the usual delay.
        retry.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
