package com.velviren.earnrealcash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.common.BlockedDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: phone sign-in and where a signed-in user is sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // runs the sign-in and the 2 s success pause, returns the screen opened next
    private String next() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void enter(String number) {
        login.phoneText.setText(number);
        login.nextButton.performClick();
    }

    @Test
    public void pickedNumberSignsInWhenCodeIsAutoRetrieved() {
        Intent picked = new Intent().putExtra("com.google.android.gms.credentials.Credential",
                new Credential("+919876543210"));
        login.onActivityResult(1, Activity.RESULT_OK, picked);
        assertEquals("9876543210", login.phoneText.getText().toString());
        assertEquals(View.VISIBLE, login.nextButton.getVisibility());
        assertEquals(LoginUserDetails.class.getName(), next());
        assertEquals(FirebaseAuth.uidFor("+919876543210"), FirebaseAuth.getInstance().getUid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void testNumberSignsInWithFixedCodeAndIsRouted() {
        String uid = FirebaseAuth.uidFor("+911234567890");
        enter("1234567890");
        assertEquals(LoginUserDetails.class.getName(), next());

        FirebaseFirestore.b().a("users").j(uid).set(Collections.<String, Object>singletonMap("isLive", true));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enter("1234567890");
        assertEquals(HomeActivity.class.getName(), next());

        FirebaseFirestore.b().a("users").j(uid).set(Collections.<String, Object>singletonMap("isLive", false));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enter("1234567890");
        assertNull(next());
        DialogFragment blocked = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("BlockedDialog");
        assertTrue(blocked instanceof BlockedDialog && blocked.getDialog().isShowing());
        assertFalse(blocked.isCancelable());
    }

    @Test
    public void emptyOfflineAndInvalidNumbersStopBeforeSignIn() {
        enter(" ");
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.bottomSheet.isShowing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        enter("9876543210");
        assertTrue(login.bottomSheet.isShowing());
        assertEquals(login.getString(R.string.Network_unavailable), login.progressText.getText().toString());
        assertEquals(View.VISIBLE, login.retryText.getVisibility());
        assertFalse(login.retryText.getText().toString().contains("C"));

        // back online, Retry repeats Next with a malformed number
        shadowOf(cm).setActiveNetworkInfo(online);
        login.phoneText.setText("12");
        login.retryText.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(login.getString(R.string.invalid_phone), login.progressText.getText().toString());
        assertEquals(login.getString(R.string.change_number), login.retryText.getText().toString());
        assertNull(FirebaseAuth.getInstance().getUid());

        login.retryText.performClick();
        assertFalse(login.bottomSheet.isShowing());
        assertTrue(login.phoneText.isFocused());
    }
}
