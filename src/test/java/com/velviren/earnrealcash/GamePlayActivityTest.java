/*
 * Tests the timed play screen. start() opens a game URL and cancels the activity's timer, so each
 * test sets playedSeconds directly. leave() then presses back to reach either the claim dialog or
 * the lose dialog. backend(), map(), back(), message() and click() are public statics that the
 * other test classes reuse. The expected coins agree with 50 coins per whole five minutes from a
 * five-minute minimum up to a cap of 600, and played time counts only while a network is active.
 */
package com.velviren.earnrealcash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.UnityAds;
import com.velviren.earnrealcash.model.User;

import app.rewards.core.data.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {
    // a fresh backend with the default remote config and a signed-in user "Asha" with no coins
    public static void backend() {
        FirebaseStandIn.reset();
        UnityAds.reset();
        // The defaults resource supplies the remote config values a screen reads unless a test
        // sets a server value and calls fetchAndActivate.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseAuth.getInstance().signInForTest("+919876543210");
        FirebaseFirestore.b().a("users").j(FirebaseAuth.getInstance().a())
                .set(map("name", "Asha", "availableCoins", 0));
    }

    /**
     * Builds a mutable HashMap from alternating keys and values, so map("name", "Kim", "score", 9)
     * gives {name=Kim, score=9}. Keys must be Strings, and an odd argument count throws
     * ArrayIndexOutOfBoundsException at the last key. A repeated key keeps its later value.
     */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    @Before
    public void setUp() {
        backend();
    }

    /**
     * Static so a test can drive the lifecycle of the activity last started, as in the
     * pause-and-resume check. Each start() overwrites it.
     */
    static ActivityController<GamePlayActivity> controller;

    static GamePlayActivity start() {
        controller = Robolectric.buildActivity(GamePlayActivity.class,
                new Intent().putExtra("game_url", "https://games.example/free")).setup();
        GamePlayActivity activity = controller.get();
        activity.timer.cancel(); // the tests set the played time themselves
        return activity;
    }

    /**
     * Sets the play time as if that many seconds had passed, then presses back. The tag names the
     * dialog the caller expects to appear.
     */
    static View leave(GamePlayActivity activity, long seconds, String tag) {
        activity.playedSeconds = seconds;
        return back(activity, tag);
    }

    // presses back and returns the view of the dialog it shows
    public static View back(AppCompatActivity activity, String tag) {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // findFragmentByTag returns null when the activity showed a different dialog. A wrong tag
        // therefore fails with a NullPointerException here rather than at an assertion.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    public static String message(View dialog) {
        return ((TextView) dialog.findViewById(R.id.progress_message)).getText().toString();
    }

    public static void click(View view, int id) {
        view.findViewById(id).performClick();
        // Idling after the click runs whatever the handler posts to the main looper, such as the
        // dialog text changing after a claim.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsGameAndClaimsWholeQuantaOfPlay() {
        User user = new User();
        UserManager.instance.userLiveData.setValue(user);
        GamePlayActivity activity = start();
        // Letting 100 ms of looper time pass gives the activity its chance to load the game URL
        // into the WebView before the check.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("https://games.example/free", shadowOf(activity.gameView).getLastLoadedUrl());

        // 1050 s is 17.5 minutes, which holds three whole five-minute quanta. That earns 150
        // coins, and the extra 2.5 minutes earn nothing.
        View dialog = leave(activity, 17 * 60 + 30, "Progress claim dialog.");
        assertEquals("Your play time earns 150 coins.", message(dialog));
        // The claim credits the User placed in UserManager's live data, so the balance is read
        // back from that same object.
        click(dialog, R.id.progress_positive);
        assertEquals("150 coins added to your wallet.", message(dialog));
        assertEquals(150, user.getAvailableCoins());
        click(dialog, R.id.progress_negative);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void underMinTimeKeepsPlayingOrLosesTheProgress() {
        GamePlayActivity activity = start();
        // 299 s is one second short of the five-minute minimum. The lose dialog appears and asks
        // for one more minute, the shortfall rounded up.
        View dialog = leave(activity, 4 * 60 + 59, "Progress loose dialog.");
        assertTrue(message(dialog).startsWith("Play 1 more minutes"));
        controller.pause().resume(); // the timer restarts, and keep playing keeps one timer
        // Kept so the test can show that choosing to keep playing cancels this timer rather than
        // running a second one beside it.
        Timer resumed = activity.timer;
        click(dialog, R.id.progress_positive);
        assertFalse(activity.paused);
        assertThrows(IllegalStateException.class, () -> resumed.schedule(activity.new PlayTimeTask(), 1000)); // cancelled
        assertFalse(activity.isFinishing());

        // The timer running after keep playing is stopped, so it cannot change playedSeconds after
        // leave() sets it.
        activity.timer.cancel();
        // At 60 s the lose dialog's negative button gives up the progress and finishes the
        // activity.
        click(leave(activity, 60, "Progress loose dialog."), R.id.progress_negative);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void claimStartsAtMinTimeAndStopsAtMaxTime() {
        // Exactly 300 s is enough to claim and earns 50. 200 minutes would be 40 quanta, or 2000
        // coins, but the reward stops at 600.
        View dialog = leave(start(), 5 * 60, "Progress claim dialog.");
        assertEquals("Your play time earns 50 coins.", message(dialog));

        dialog = leave(start(), 200 * 60, "Progress claim dialog.");
        assertEquals("Your play time earns 600 coins.", message(dialog));
        click(dialog, R.id.progress_positive);
        assertEquals("600 coins added to your wallet.", message(dialog));
    }

    @Test
    public void countsOnlyOnlineSeconds() {
        GamePlayActivity activity = start();
        // Starting from zero makes one online run add exactly one second.
        activity.playedSeconds = 0;
        activity.new PlayTimeTask().run();
        assertEquals(1, activity.playedSeconds);
        // With no active network the task leaves the count unchanged, so offline time never earns
        // coins.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.new PlayTimeTask().run();
        assertEquals(1, activity.playedSeconds);
    }
}
