/*
 * Tests ContestGameActivity after calling GamePlayActivityTest.backend, opening it with a game id,
 * title, URL and a revive threshold of 100. open builds and idles the activity, then fetches the
 * object registered on its WebView under the name Android, so the tests can call it as the game
 * page would. The tests cover score submission with its ad, the podium screen, the revive
 * threshold, and skipped versus finished revive ads. They also check that a destroyed activity's
 * WebView hears nothing from a later instance's ads.
 */
package com.velviren.earnrealcash.games;

import android.content.Intent;

import com.velviren.earnrealcash.GameDashboardActivity;
import com.velviren.earnrealcash.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.velviren.earnrealcash.GamePlayActivityTest.backend;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContestGameActivityTest {
    /**
     * The controller is kept so the revive test can destroy the first activity before opening a
     * second.
     */
    ActivityController<ContestGameActivity> controller;
    ContestGameActivity activity;
    ContestGameActivity.ContestBridge bridge;

    @Before
    public void setUp() {
        backend();
        open();
    }

    void open() {
        Intent intent = new Intent().putExtra("gameId", 7).putExtra("gameTitle", "Hextris")
                .putExtra("gameUrl", "https://games.example/hextris").putExtra("gameReviveThreshold", 100);
        controller = Robolectric.buildActivity(ContestGameActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        bridge = (ContestGameActivity.ContestBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    @Test
    public void submitsTheReportedScoreAndOpensThePodium() {
        assertEquals("https://games.example/hextris", shadowOf(activity.webView).getLastLoadedUrl());
        List<String> started = new ArrayList<>();
        // UnityAds listeners are registered statically, so this one records ad starts from any
        // placement; the list must end up holding only the submit ad.
        UnityAds.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String p) { }
            public void onUnityAdsStart(String p) { started.add(p); }
            public void onUnityAdsFinish(String p, UnityAds.FinishState s) { }
            public void onUnityAdsError(UnityAds.UnityAdsError e, String m) { }
        });
        bridge.updateScore("42");
        activity.onSubmitClick(activity.findViewById(R.id.contest_submit));
        ShadowLooper.idleMainLooper();
        // the best score comes back from "submitContestScore"
        assertEquals("Score submitted. Your best: 42", ShadowToast.getTextOfLatestToast());
        // After a submit, the page's last evaluated script is restart();.
        assertEquals("restart();", shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertEquals(Arrays.asList("GameSubmitScore"), started); // the submit ad

        activity.onPodiumClick(activity.findViewById(R.id.contest_podium));
        Intent podium = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDashboardActivity.class.getName(), podium.getComponent().getClassName());
        assertEquals(7, podium.getIntExtra("gameId", 0));
        assertEquals("Hextris", podium.getStringExtra("gameTitle"));

        activity.onBackPressed(); // the default back, not this override again
        assertTrue(activity.isFinishing());
    }

    @Test
    public void revivesBelowTheThresholdAfterTheReviveAd() {
        // With a threshold of 100, a score of 99 offers a revive and a score of 100 does not.
        assertTrue(bridge.shouldShowRevive("99"));
        assertFalse(bridge.shouldShowRevive("100"));
        bridge.startTimer();
        UnityAds.skip = true; // a skipped ad revives no one
        bridge.revive();
        ShadowLooper.idleMainLooper();
        // No script was evaluated at all, so a skipped ad sends nothing to the page.
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());

        UnityAds.skip = false;
        bridge.revive();
        ShadowLooper.idleMainLooper();
        assertEquals("reward();", shadowOf(activity.webView).getLastEvaluatedJavascript());

        // a closed game is told nothing of a later game's ads
        ContestGameActivity closed = activity;
        // Marking the old WebView with closed(); lets the final check prove that the later
        // reward(); never reached it.
        closed.webView.evaluateJavascript("closed();", null);
        // The first activity is paused, stopped and destroyed before open() replaces the activity,
        // controller and bridge fields with fresh ones.
        controller.pause().stop().destroy();
        open();
        bridge.revive();
        ShadowLooper.idleMainLooper();
        assertEquals("reward();", shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertEquals("closed();", shadowOf(closed.webView).getLastEvaluatedJavascript());
    }
}
