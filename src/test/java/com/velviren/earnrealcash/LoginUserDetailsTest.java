/*
 * Drives the LoginUserDetails screen under Robolectric after FirebaseStandIn.reset. setUp stores a
 * referralId of FRIEND01 and signs a phone user in before the activity is built. submit types a
 * name, clicks submit, advances the main looper and returns whatever activity was started. A valid
 * name with a matching code must open HomeActivity with welcome and coin extras and save the name,
 * while a short name must only toast.
 */
package com.velviren.earnrealcash;

import android.content.Intent;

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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The name and referral code create the user, then HomeActivity opens with the bonus. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserDetailsTest {

    private LoginUserDetails details;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        FirebaseFirestore.b().a("users").j("friend")
                .set(Collections.<String, Object>singletonMap("referralId", "FRIEND01"));
        FirebaseAuth.getInstance().signInForTest("+919876543210");
        details = Robolectric.buildActivity(LoginUserDetails.class).setup().get();
    }

    private Intent submit(String name) {
        details.nameText.setText(name);
        details.submitButton.performClick();
        // Advancing 2500 ms lets any delayed navigation after the click run.
        // getNextStartedActivity returns null when nothing was started, which shortNameOnlyToasts
        // relies on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void createsUserAndOpensHomeWithWelcomeCoins() {
        details.referralText.setText("FRIEND01");
        Intent home = submit("Ravi");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("welcome", false));
        // 50 welcome + 25 referral coins of the stand-in's createUser
        assertEquals(75L, home.getLongExtra("coins", 0));
        assertEquals("Ravi", FirebaseFirestore.b().a("users").j(FirebaseAuth.getInstance().getUid())
                .a().getResult().getData().get("name"));
    }

    @Test
    public void shortNameOnlyToasts() {
        // The padded name " Ab " has only two letters, under the limit the toast states, so no
        // activity starts and submit returns null.
        assertNull(submit(" Ab "));
        assertEquals("name should contain more than 3 letters", ShadowToast.getTextOfLatestToast());
    }
}
