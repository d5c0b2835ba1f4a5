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
import org.robolectric.shadows.ShadowLooper;

import static com.velviren.earnrealcash.GamePlayActivityTest.back;
import static com.velviren.earnrealcash.GamePlayActivityTest.backend;
import static com.velviren.earnrealcash.GamePlayActivityTest.click;
import static com.velviren.earnrealcash.GamePlayActivityTest.message;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CasualActivityTest {
    CasualActivity activity;

    @Before
    public void setUp() {
        backend();
        Game game = new Game();
        game.url = "https://games.example/tower";
        game.name = "Tower Blocks";
        activity = Robolectric.buildActivity(CasualActivity.class,
                new Intent().putExtra("gameDetails", game)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.onlineTimer.cancel(); // the tests set the times themselves
        activity.stopElapsedTimer();
    }

    @Test
    public void playsShowsTheAdAfterAMinuteAndKeepsOrClaimsTheTime() {
        assertEquals("https://games.example/tower", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Tower Blocks", activity.getSupportActionBar().getTitle());
        CasualActivity.CasualBridge bridge =
                (CasualActivity.CasualBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
        activity.elapsedSeconds = 59;
        bridge.showAd();
        ShadowLooper.idleMainLooper();
        assertEquals(59, activity.elapsedSeconds);
        activity.elapsedSeconds = 60;
        bridge.showAd();
        ShadowLooper.idleMainLooper(); // the ad finished: the elapsed time starts again
        assertTrue(activity.elapsedSeconds < 60);
        activity.stopElapsedTimer();

        activity.onlineSeconds = 60;
        View dialog = back(activity, "Progress loose dialog.");
        assertTrue(message(dialog).startsWith("Play 4 more minutes"));
        click(dialog, R.id.progress_positive);
        assertFalse(activity.onlineTimerStopped);

        activity.onlineSeconds = 12 * 60;
        dialog = back(activity, "Progress claim dialog.");
        assertEquals("Your play time earns 100 coins.", message(dialog));
        click(dialog, R.id.progress_positive);
        assertEquals("100 coins added to your wallet.", message(dialog));
        click(dialog, R.id.progress_negative);
        assertTrue(activity.isFinishing());
    }
}
