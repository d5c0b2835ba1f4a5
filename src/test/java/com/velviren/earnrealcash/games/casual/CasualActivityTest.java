/*
 * Drives CasualActivity under Robolectric with a Game extra. It checks the loaded URL and title,
 * the showAd call made through the page's JavaScript bridge, and the Back dialogs that report
 * online play time. open() builds each activity and halts both of its timers, so the tests set
 * elapsedSeconds and onlineSeconds by hand. The controller is kept so tests can drive the
 * lifecycle.
 */
package com.velviren.earnrealcash.games.casual;

import android.content.Intent;
import android.view.View;

import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.velviren.earnrealcash.GamePlayActivityTest.back;
import static com.velviren.earnrealcash.GamePlayActivityTest.backend;
import static com.velviren.earnrealcash.GamePlayActivityTest.click;
import static com.velviren.earnrealcash.GamePlayActivityTest.message;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class CasualActivityTest {
    ActivityController<CasualActivity> controller;
    CasualActivity activity;

    @Before
    public void setUp() {
        backend();
        activity = open();
    }

    CasualActivity open() {
        Game game = new Game();
        game.url = "https://games.example/tower";
        game.name = "Tower Blocks";
        controller = Robolectric.buildActivity(CasualActivity.class, new Intent().putExtra("gameDetails", game)).setup();
        // Runs the work that setup posted to the main looper before the timers are halted.
        ShadowLooper.idleMainLooper();
        controller.get().onlineTimer.cancel(); // the tests set the times themselves
        controller.get().stopElapsedTimer();
        return controller.get();
    }

    /**
     * Calls the interface registered under the name Android, as page script would, then idles the
     * looper so anything showAd posts has run before the caller asserts.
     */
    static void showAd(CasualActivity activity) {
        ((CasualActivity.CasualBridge) shadowOf(activity.webView).getJavascriptInterface("Android")).showAd();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsShowsTheAdAfterAMinuteAndKeepsOrClaimsTheTime() {
        assertEquals("https://games.example/tower", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Tower Blocks", activity.getSupportActionBar().getTitle());
        // At one second short of a minute, showAd must leave the count unchanged.
        activity.elapsedSeconds = 59;
        showAd(activity);
        assertEquals(59, activity.elapsedSeconds);
        activity.elapsedSeconds = 60;
        showAd(activity); // the ad finished: the elapsed time starts again
        assertTrue(activity.elapsedSeconds < 60);
        // Stops the restarted timer so it cannot move the count during the rest of the test.
        activity.stopElapsedTimer();

        activity.onlineSeconds = 60;
        View dialog = back(activity, "Progress loose dialog.");
        assertTrue(message(dialog).startsWith("Play 4 more minutes"));
        controller.pause().resume(); // the online time restarts, and continue keeps one timer
        Timer resumed = activity.onlineTimer;
        click(dialog, R.id.progress_positive);
        assertFalse(activity.onlineTimerStopped);
        // Scheduling on a cancelled java.util.Timer throws IllegalStateException, so this shows
        // that continuing cancelled the timer created on resume.
        assertThrows(IllegalStateException.class, () -> resumed.schedule(activity.new OnlineTimerTask(), 1000)); // cancelled

        // Twelve minutes of online time brings up the claim dialog instead, worth 100 coins.
        activity.onlineSeconds = 12 * 60;
        dialog = back(activity, "Progress claim dialog.");
        assertEquals("Your play time earns 100 coins.", message(dialog));
        click(dialog, R.id.progress_positive);
        // The same dialog view is reused, and its message now confirms the credit.
        assertEquals("100 coins added to your wallet.", message(dialog));
        click(dialog, R.id.progress_negative);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedGameNoLongerHearsTheAds() {
        controller.pause().stop().destroy();
        // The first activity's timer, taken after destroy, is compared once the newer activity has
        // handled an ad.
        Timer stopped = activity.elapsedTimer;
        CasualActivity next = open();
        next.elapsedSeconds = 60;
        showAd(next);
        assertSame(stopped, activity.elapsedTimer);
        next.stopElapsedTimer();
    }
}
