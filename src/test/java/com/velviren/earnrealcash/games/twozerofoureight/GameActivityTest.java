/*
 * Runs the 2048 GameActivity against in-process Firebase and Unity Ads classes, with a signed-in
 * user who holds zero coins, and plays it by dispatching swipe gestures to GameView. setUp clears
 * that static state, records each finished ad's placement id, and keeps game pointing at the model
 * the view uses. Each test clears the board and places its own tiles, so merges and scores are
 * fixed.
 */
package com.velviren.earnrealcash.games.twozerofoureight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.velviren.earnrealcash.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import app.telvodor.GameView;
import app.telvodor.TelvoDor;
import app.telvodor.Tile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 2048 game as HomeActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity activity;
    private TelvoDor game;
    /**
     * Placement ids of finished ads, in order, compared as the list's string form.
     */
    private final ArrayList<String> adsFinished = new ArrayList<>();

    @Before
    public void setUp() {
        // These classes keep static state, so it is cleared before each test.
        FirebaseStandIn.reset();
        UnityAds.reset();
        UnityAds.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) {
            }

            public void onUnityAdsStart(String placementId) {
            }

            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                adsFinished.add(placementId);
            }

            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        String uid = FirebaseAuth.getInstance().signInForTest("+919876543210").getUid();
        HashMap<String, Object> user = new HashMap<>();
        user.put("name", "Asha");
        user.put("availableCoins", 0L);
        // Seeds the user document under the signed-in uid with a name and zero coins.
        FirebaseFirestore.b().a("users").j(uid).set(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("gameId", 1).putExtra("gameTitle", "2048");
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        game = activity.gameView.game;
    }

    /**
     * A press at (300, 300) and a release 50 ms later, moved by dx and dy. Screen y grows
     * downward, so a negative dy is an upward swipe.
     */
    private static void swipe(GameView view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP,
                300 + dx, 300 + dy, 0));
    }

    private String undoCounter() {
        return ((TextView) activity.findViewById(R.id.tzfe_undo_remaining)).getText().toString();
    }

    @Test
    public void swipesMergeAndScoreThenUndoAndSubmit() {
        assertEquals(14, game.board.getAvailableCells().size());
        assertEquals("2", undoCounter());

        game.board.clear();
        game.board.tiles[0][0] = new Tile(0, 0, 2);
        game.board.tiles[0][3] = new Tile(0, 3, 2);
        // A mostly upward swipe: tiles[0][0] and tiles[0][3] share the first index, so the two 2s
        // merge into a 4 at [0][0], scoring 4.
        swipe(activity.gameView, 10, -200);
        assertEquals(4, game.board.tiles[0][0].value);
        assertEquals(4, game.score);
        assertEquals(4, game.bestScore);
        // Only the merged 4 is left, so having 14 free cells again means a new tile was added.
        assertEquals(14, game.board.getAvailableCells().size());

        // Undo restores the board from before the swipe, with score 0, and uses one of the two
        // undos.
        activity.findViewById(R.id.tzfe_undo).performClick();
        assertEquals(2, game.board.tiles[0][3].value);
        assertEquals(0, game.score);
        assertEquals("1", undoCounter());

        // Merging the two 2s again makes 4 the score to submit.
        swipe(activity.gameView, 0, -200);
        activity.findViewById(R.id.tzfe_submit).performClick();
        // Idling runs the posted ad and submit work, so the toast and the finished ad can be
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("Score submitted. Your best: 4", ShadowToast.getTextOfLatestToast());
        assertEquals("[GameSubmitScore]", adsFinished.toString());
    }

    @Test
    public void theBonusTileAdGrantsTheMergeReward() {
        d.f.d.z.i.mergeRewardPick = 0;
        // With this threshold at zero, the 64+64 merge is expected to bring up the undo reward
        // dialog looked up below.
        game.undoRewardThreshold = 0;
        game.board.clear();
        game.board.tiles[0][0] = new Tile(0, 0, 64);
        game.board.tiles[1][0] = new Tile(1, 0, 64);
        // A leftward swipe: [0][0] and [1][0] merge into a 128.
        swipe(activity.gameView, -200, 0);
        // Idling commits the dialog fragment so the lookup by tag can find it.
        shadowOf(getMainLooper()).idle();

        DialogFragment bonus = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Undo reward dialog.");
        ((AlertDialog) bonus.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("[GameUndoClaim]", adsFinished.toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Merge reward dialog."));
        // The claimed ad adds one undo to the two the game started with, and the counter view
        // shows the new count.
        assertEquals(3, game.undoRemaining);
        assertEquals("3", undoCounter());
        assertEquals(false, game.awaitingMergeReward);
    }
}
