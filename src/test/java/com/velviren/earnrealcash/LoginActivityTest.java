/*
 * Tests phone sign-in in LoginActivity. setUp opens a fresh screen for every test. next() runs the
 * looper for 2.5 s, past the 2 s pause after sign-in, and returns the class name of the activity
 * that started. Tests cover a number from the picker, a picker that cannot open, and a failed
 * sign-in or resend. They also cover the fixed-code test number routed by the stored user, and
 * input stopped before sign-in begins.
 */
package com.velviren.earnrealcash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;

import d.f.d.i;
import d.f.d.q.y;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Phone sign-in and where the signed-in user is sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        open();
    }

    // the number picker is asked for on start
    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Consuming the picker intent here keeps it from being taken as the screen opened after
        // sign-in.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.getAction());
    }

    // Next with this number, then the sign-in and its 2 s pause; the screen opened next
    private String enter(String number) {
        login.phoneText.setText(number);
        login.nextButton.performClick();
        return next();
    }

    private String next() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started, which the tests use to show that sign-in stopped.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pickedNumberSignsInWhenCodeIsAutoRetrieved() {
        // Request code 1 with RESULT_OK delivers the picked number. The field then shows the
        // number without its country code: the ten digits after +91.
        login.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(
                "com.google.android.gms.credentials.Credential", new Credential("+919876543210")));
        assertEquals("9876543210", login.phoneText.getText().toString());
        assertEquals(LoginUserDetails.class.getName(), next());
        // The signed-in uid is the one FirebaseAuth.uidFor gives for the full number including its
        // country code.
        assertEquals(FirebaseAuth.uidFor("+919876543210"), FirebaseAuth.getInstance().getUid());

        // a one-digit country code: its country is selected and the rest fills the field
        login.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(
                "com.google.android.gms.credentials.Credential", new Credential("+15551234567")));
        assertEquals("5551234567", login.phoneText.getText().toString());
        assertEquals(LoginUserDetails.class.getName(), next());
        assertEquals(FirebaseAuth.uidFor("+15551234567"), FirebaseAuth.getInstance().getUid());
    }

    @Test
    public void nextIsShownWhenThePickerCannotBeOpened() {
        // Only created, not started, so the shadow can be told to throw when the picker's intent
        // sender is launched. start() then falls back to showing Next.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).create();
        shadowOf(controller.get()).setThrowIntentSenderException(true);
        assertEquals(View.VISIBLE, controller.start().get().nextButton.getVisibility());
    }

    @Test
    public void failedSignInOrVerificationOffersRetry() {
        login.signInWithCredential(y.v1("verification-0", "000000")); // a wrong code
        shadowOf(getMainLooper()).idle();
        // A wrong code ends sign-in with the progress bar hidden and Retry offered.
        assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
        assertEquals(View.VISIBLE, login.retryText.getVisibility());

        login.phoneText.setText("9876543210");
        login.retryText.performClick(); // sends the code again, which fails for another reason
        login.verificationRequest.c.d(new i("Too many requests"));
        // A failure other than a wrong code is reported with the internal error text, again with
        // Retry.
        assertEquals(login.getString(R.string.internal_error), login.progressText.getText().toString());
        assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
        assertEquals(View.VISIBLE, login.retryText.getVisibility());
    }

    @Test
    public void testNumberSignsInWithFixedCodeAndIsRouted() {
        // Before any user is set for this number, signing in sends the new user to
        // LoginUserDetails.
        assertEquals(LoginUserDetails.class.getName(), enter("1234567890"));
        // Each case needs a new open(), since the previous screen has already moved on. With true
        // or null as the flag the user goes to HomeActivity; with false nothing starts and the
        // BlockedDialog must be shown.
        SplashScreenTest.setUser("+911234567890", true);
        open();
        assertEquals(HomeActivity.class.getName(), enter("1234567890"));
        SplashScreenTest.setUser("+911234567890", null);
        open();
        assertEquals(HomeActivity.class.getName(), enter("1234567890"));
        SplashScreenTest.setUser("+911234567890", false);
        open();
        assertNull(enter("1234567890"));
        SplashScreenTest.dialog(login, "BlockedDialog");
    }

    @Test
    public void emptyOfflineAndInvalidNumbersStopBeforeSignIn() {
        // A blank number is refused with a toast before the bottom sheet opens.
        assertNull(enter(" "));
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.bottomSheet.isShowing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the bottom sheet opens with the network message and a Retry.
        assertNull(enter("9876543210"));
        assertTrue(login.bottomSheet.isShowing());
        assertEquals(login.getString(R.string.Network_unavailable), login.progressText.getText().toString());
        assertEquals(View.VISIBLE, login.retryText.getVisibility());

        // back online, Retry repeats Next, here with a malformed number
        shadowOf(cm).setActiveNetworkInfo(online);
        // Two digits cannot be a valid number, so the retry ends at the invalid-number message.
        // Retry becomes "Change number", and nobody is signed in.
        login.phoneText.setText("12");
        login.retryText.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(login.getString(R.string.invalid_phone), login.progressText.getText().toString());
        assertEquals(login.getString(R.string.change_number), login.retryText.getText().toString());
        assertNull(FirebaseAuth.getInstance().getUid());
        // "Change number" lets the number be edited
        login.retryText.performClick();
        assertFalse(login.bottomSheet.isShowing());
        assertTrue(login.phoneText.isFocused());
    }
}
