package com.velviren.earnrealcash;

import android.content.Intent;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.main.core.referrer.ReferrerData;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the name and referral code create the user, then HomeActivity opens with the bonus. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserDetailsTest {

    private LoginUserDetails details;

    @Before
    public void setUp() {
        FirebaseStandIn.reset();
        ReferrerData.current.code = null;
        FirebaseFirestore.b().a("users").j("friend")
                .set(Collections.<String, Object>singletonMap("referralId", "FRIEND01"));
        FirebaseAuth.getInstance().signInForTest("+919876543210");
        details = Robolectric.buildActivity(LoginUserDetails.class).setup().get();
    }

    @Test
    public void createsUserAndOpensHomeWithWelcomeCoins() {
        details.nameText.setText("Ravi");
        details.referralText.setText("FRIEND01");
        details.submitButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("welcome", false));
        assertEquals(75L, home.getLongExtra("coins", 0));
        Map<String, Object> user = FirebaseFirestore.b().a("users")
                .j(FirebaseAuth.getInstance().getUid()).a().getResult().getData();
        assertEquals("Ravi", user.get("name"));
    }

    @Test
    public void shortNameToastsAndCallsNothing() {
        details.nameText.setText(" Ab ");
        details.submitButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("name should contain more than 3 letters", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(FirebaseFirestore.b().a("users").j(FirebaseAuth.getInstance().getUid()).a().getResult().getData());
    }
}
