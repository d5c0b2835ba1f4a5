/*
 * Drives the TelvoDor of a real GameActivity through moves, undos and the bonus offer by writing
 * tiles straight into board.tiles and checking cells, score and counters. As the asserts show,
 * move 3 pushes tiles left and move 1 right.
 */
package app.telvodor;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.UnityAds;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.games.twozerofoureight.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 2048 rules TelvoDor plays by, on boards laid out by hand (rows top to bottom, 0 empty). */
@RunWith(RobolectricTestRunner.class)
public class TelvoDorTest {

    private GameActivity activity;
    private TelvoDor game;

    @Before
    public void setUp() {
        // Clears Firebase and Unity Ads state from the previous test and loads the bundled
        // defaults, so each game starts from the same config.
        FirebaseStandIn.reset();
        UnityAds.reset();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // setup runs the create, start and resume steps, so the GameView and its game exist before
        // any test.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        game = activity.gameView.game;
    }

    private void lay(int[][] rows) {
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // rows is read row by row but tiles is indexed [x][y], so rows[0][3] lands in
                // tiles[3][0].
                game.board.tiles[x][y] = rows[y][x] == 0 ? null : new Tile(x, y, rows[y][x]);
            }
        }
    }

    private int value(int x, int y) {
        Tile tile = game.board.tiles[x][y];
        return tile == null ? 0 : tile.value;
    }

    private int count() {
        return 16 - game.board.getAvailableCells().size();
    }

    @Test
    public void aTileMergesOncePerMove() {
        lay(new int[][]{{2, 2, 2, 2}, {2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        game.moveTiles(3);
        assertEquals(4, value(0, 0));
        assertEquals(4, value(1, 0));
        assertEquals(4, value(0, 1));
        assertEquals(4, value(1, 1));
        // The top row makes two 4s and the second row one, so the score gains 12, and with one
        // tile spawned after the move the count is five.
        assertEquals(4 + 4 + 4, game.score);
        assertEquals(4 + 1, count());
    }

    @Test
    public void aTileSpawnsOnlyAfterAChange() {
        lay(new int[][]{{2, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        game.moveTiles(3);
        game.moveTiles(0);
        // Neither move changes the board, so no tile spawns and scoreHistory keeps the single
        // entry it already had.
        assertEquals(1, count());
        assertEquals(1, game.scoreHistory.size());

        game.moveTiles(1);
        assertEquals(2, value(3, 0));
        assertEquals(2, count());
        assertEquals(2, game.scoreHistory.size());
    }

    @Test
    public void noMovesLeftEndsTheGameAndAnUndoResumesIt() {
        // Moving right fills the last cell, and whatever spawns at (0, 3) matches no neighbour.
        int[][] rows = {{8, 16, 8, 16}, {16, 8, 16, 8}, {8, 16, 8, 16}, {32, 64, 128, 0}};
        lay(rows);
        game.moveTiles(1);
        // The spawn fills (0, 3), the board is full with no merge left, and the game ends in state
        // -1.
        assertEquals(-1, game.gameState);
        assertEquals(16, count());
        game.moveTiles(3);
        // After the end, a left move leaves the board as it was.
        assertEquals(32, value(1, 3));

        game.undo();
        assertEquals(0, game.gameState);
        // The undo brings back the laid board, empty corner included, and state 0, so moves work
        // again.
        assertEquals(0, value(3, 3));
        assertEquals(32, value(0, 3));
        game.moveTiles(1);
        assertEquals(128, value(3, 3));
    }

    @Test
    public void undoRestoresEachMoveUntilTheTwoUndosAreUsed() {
        game.undo();
        // An undo with no move to restore uses up neither of the two.
        assertEquals(2, game.undoRemaining);

        lay(new int[][]{{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {4, 0, 0, 4}});
        game.moveTiles(3);
        long firstScore = game.score;
        int[][] afterFirst = new int[4][4];
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                afterFirst[y][x] = value(x, y);
            }
        }
        game.moveTiles(2);
        game.moveTiles(1);

        game.undo();
        game.undo();
        // Two undos step back past the down and right moves to the board and score after the first
        // move, spawned tile included.
        assertEquals(firstScore, game.score);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                assertEquals(afterFirst[y][x], value(x, y));
            }
        }
        assertEquals(0, game.undoRemaining);
        // The undo itself updates the counter text in the activity.
        assertEquals("0", ((android.widget.TextView)
                activity.findViewById(R.id.tzfe_undo_remaining)).getText().toString());

        game.undo();
        assertEquals(firstScore, game.score);

        activity.onNewGameClick(null);
        // A new game restores both undos and starts with two tiles.
        assertEquals(2, game.undoRemaining);
        assertEquals(2, count());
    }

    @Test
    public void theBonusDialogWaitsForMoreMergesThanTheThreshold() {
        game.undoRewardThreshold = 2;
        game.moveCount = 1;
        lay(new int[][]{{64, 64, 0, 0}, {2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        game.moveTiles(3);
        // Idling the main looper lets a posted dialog transaction run before the lookup.
        shadowOf(getMainLooper()).idle();
        // The first move merges two pairs and moveCount reads 3, yet no dialog is added.
        assertEquals(3, game.moveCount);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Undo reward dialog."));

        lay(new int[][]{{64, 64, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        game.moveTiles(3);
        shadowOf(getMainLooper()).idle();
        assertEquals(4, game.lastUndoRewardMove);
        // The second move, with one merge, brings moveCount to 4, records it as lastUndoRewardMove
        // and adds the dialog.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Undo reward dialog."));

        lay(new int[][]{{64, 64, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        game.moveTiles(3);
        // One move later the record stays at 4, so the offer is not made again this soon.
        assertEquals(4, game.lastUndoRewardMove);
    }

    @Test
    public void aClosedGameNoLongerHearsTheAds() {
        ActivityController<GameActivity> closed = Robolectric.buildActivity(GameActivity.class).setup();
        TelvoDor closedGame = closed.get().gameView.game;
        closedGame.awaitingMergeReward = true;
        closed.pause().stop().destroy();
        new UndoRewardCallback(game).onClaim();
        shadowOf(getMainLooper()).idle();
        // onClaim sets the live game's flag and the finished ad clears it, while the destroyed
        // game's flag stays set because its listener was removed in onDestroy.
        assertFalse(game.awaitingMergeReward);
        assertTrue(closedGame.awaitingMergeReward);
    }
}
