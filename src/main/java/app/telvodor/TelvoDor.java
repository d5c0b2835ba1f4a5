/*
 * Runs a 4x4 sliding-tile merge game and ties its progress to rewarded ads and to values read
 * through remoteConfig. A move snapshots the board with saveState, slides and merges tiles, then,
 * only if a tile moved, commits the snapshot with pushHistory, spawns a tile and checks whether
 * the board is stuck; undo pops the newest entries of those histories. gameState is shared by the
 * move, undo and ad code, and moves are refused while it is -1 or odd and positive. Merges into a
 * tile listed in rewardingTiles can open an UndoRewardDialog, and a completed undo-placement ad
 * while awaitingMergeReward is set leads to showMergeReward. startNewGame must run before
 * moveTiles or undo, because it creates the board, the animator and both history lists.
 */
package app.telvodor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.RewardDialogData;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import d.f.b.d.h.a.h5;
import d.f.b.d.h.a.q5;
import d.f.b.d.h.a.v5;

import app.AdHelper;
import app.functions.ResultParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements d.f.b.d.a.p.a_2 so that initAds can hand this object to rewardedAd. Of that
 * interface's overrides near the end, only r0 and y have bodies.
 */
public class TelvoDor implements d.f.b.d.a.p.a_2 {

    /**
     * Used for system services, preferences, resources and dialogs; several methods cast it to
     * FragmentActivity or AppCompatActivity, so it must be such an activity.
     */
    public final Context context;

    public final GameView gameView;

    /**
     * Notified once per game of the first real move, and calls back into startNewGame or the
     * submit-score ad.
     */
    public AdHelper rewardAdHelper;

    // -1: no moves left
    // 2 and 3: not playing
    // Odd positive values: an ad is pending
    public int gameState = 0;
    /**
     * gameState as copied by saveState before a move, then pushed into moveHistory only if that
     * move changes the board.
     */
    public int savedGameState = 0;

    // Set when the user earned a reward.
    public boolean rewardEarned = false;

    // When set, a completed undo-claim ad shows the merge reward.
    public boolean awaitingMergeReward = false;

    // Board area.
    public Board board = null;

    // Animation state
    public TileAnimator animator;

    // Number of undos remaining
    public int undoRemaining = 0;

    // State for bonus tile feature.
    public long lastUndoRewardMove;

    // regular score
    public long score = 0L;
    /**
     * Raised by merges and by startNewGame; it is never lowered.
     */
    public long bestScore = 0L;
    /**
     * score as copied by saveState, pushed into scoreHistory together with the board snapshot.
     */
    public long savedScore = 0L;

    // Tile value that wins the game.
    public static int winScore;

    // game state history (for undo).
    public ArrayList<Integer> moveHistory;
    // score history (for undo).
    public ArrayList<Long> scoreHistory;

    public v5 rewardedAd;

    public Gson gson;

    /**
     * Counts merges, not swipes, and it is not reset by startNewGame or undo. It is compared with
     * lastUndoRewardMove to space out undo rewards.
     */
    public long moveCount;

    public d.f.d.i0.g_2 remoteConfig;

    /**
     * Minimum gap in merges between two undo reward dialogs; it is read once in the constructor.
     */
    public long undoRewardThreshold;

    /**
     * Merged tile values that may trigger the undo reward dialog, filled from the comma-separated
     * rewarding_tiles string.
     */
    public Set<Integer> rewardingTiles = new HashSet<>();

    /**
     * Passed to each UndoRewardDialog; it stays null if parsing reward_dialog_data failed.
     */
    public RewardDialogData rewardData;


    // Unity variables
    public String gameId = "YOUR_UNITY_GAME_ID";
    /**
     * Undo-claim placement; onUnityAdsFinish only rewards completions of this one.
     */
    public String placementId = "GameUndoClaim";
    public String submitScorePlacementId = "GameSubmitScore";
    /**
     * A single instance, so that initAds can remove and re-add the same listener.
     */
    public final UnityListener unityListener = new UnityListener();

    // Whether the ad helper was notified of the first move in this game.
    public boolean statsRecorded = false;


    /**
     * gameView must be assigned before initAds, which reads gameView.activity. Config values are
     * read once here, so later changes take effect only in a new instance.
     */
    public TelvoDor(Context context, GameView gameView) {
        this.context = context;
        this.gameView = gameView;

        // 2^20 = 1048576. The field is static, so each new instance sets it again for all of them.
        winScore = (int)Math.pow(2,20);

        initAds(context);

        d.f.d.z.i.b();
        this.remoteConfig = d.f.d.i0.g_2.d();

        // Split on commas and parsed with Integer.parseInt without trimming: "256,512" gives {256,
        // 512}, but "256, 512" throws NumberFormatException out of the constructor, as nothing
        // here catches it.
        String tiles = remoteConfig.f("rewarding_tiles");
        for (String str : Arrays.asList(tiles.split(","))) {
            rewardingTiles.add(Integer.parseInt(str));
        }

        undoRewardThreshold = remoteConfig.e("undo_reward_merge_threshold");

        // A parse failure only shows a toast; construction goes on with rewardData left null.
        try {
            gson = new Gson();
            String jsonString = remoteConfig.f("reward_dialog_data");
            rewardData = gson.fromJson(jsonString, RewardDialogData.class);
        } catch (Exception exception) {
            Toast.makeText(gameView.activity, "Error in loading rewards", Toast.LENGTH_SHORT).show();
        }

        // The trailing 1 is passed to AdHelper as is.
        rewardAdHelper = new AdHelper(context, new AdHelper.AdHelperCallback() {
            @Override
            public void onStartNewGame() {
                startNewGame();
            }

            @Override
            public void onShowSubmitScoreAd() {
                // If the submit-score placement is not ready, nothing is shown and no fallback
                // runs.
                if (UnityAdsImplementation.isReady(submitScorePlacementId)) {
                    UnityShowListener unityShowListener = new UnityShowListener();
                    UnityAds.show(gameView.activity, submitScorePlacementId, unityShowListener);
                }
            }
        }, 1);
    }

    // Draw a random cell from {cell : cell is available}
    public final void spawnTile() {
        // Does nothing on a full board, so the two calls in startNewGame and the one after each
        // move never fail.
        boolean available = board.getAvailableCells().size() >= 1;

        if (available) {
            // About 90% of spawns are 2 and about 10% are 4.
            int tileValue = Math.random() < 0.9 ? 2 : 4;

            // floor(random * size) picks an index from 0 to size-1; with 5 free cells and random
            // 0.73 it gives floor(3.65) = 3.
            ArrayList<Position> cells = board.getAvailableCells();
            Tile tile = new Tile(cells.size() >= 1 ?
                    cells.get((int) Math.floor(Math.random() * cells.size())) : null, tileValue);

            placeTile(tile);
        }
    }

    /**
     * True for -1 and for 0 and 1, false only for 2 and 3.
     */
    public boolean isPlaying() {
        return gameState != 2 && gameState != 3;
    }

    public final void updateBestScore() {
        // Starts an animation at (-1, -1) rather than at a board cell, before bestScore is
        // updated.
        animator.startAnimation(-1, -1, 0, 500000000L, 200000000L,
                null);
        if (score >= bestScore) {
            bestScore = score;
        }
    }

    /**
     * gameState 1 or 3 means an ad is pending, while 0, 2 and -1 do not; note that 3 is also "not
     * playing".
     */
    public boolean isPendingAd() {
        return gameState > 0 && gameState % 2 != 0;
    }

    /**
     * Index 0 gives (0,-1), 1 gives (1,0), 2 gives (0,1) and 3 gives (-1,0), matching up, right,
     * down and left with x as column and y as row. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Position getDirection(int i) {
        Position[] MOVES = {new Position(0, -1),
                new Position(1, 0),
                new Position(0, 1),
                new Position(-1, 0)};
        return MOVES[i];
    }

    /**
     * The progress dialog stays up until the completion listener dismisses it on each of its
     * paths.
     */
    public void showMergeReward() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Wait while loading...");
        progressDialog.show();

        d.f.d.z.i firebaseFunctions = d.f.d.z.i.b();

        HashMap<String, Object> data = new HashMap<>();

        // Sends the name mergeReward and an empty map, then maps the result through ResultParser
        // into a HashMap read below.
        Task<HashMap> task = firebaseFunctions.a("mergeReward", data, new d.f.d.z.n())
                .continueWith(new ResultParser());

        OnCompleteListener<HashMap> listener = new OnCompleteListener<HashMap>() {
            @Override
            public void onComplete(@NonNull Task<HashMap> task) {
                try {
                    // A failed task or a status other than "success" ends here. A missing status
                    // key throws a NullPointerException, which the catch turns into the same
                    // toast.
                    if (!task.isSuccessful() || !task.getResult().get("status").equals("success")) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong. Try after sometime.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = new Gson();
                    String jsonString;

                    // The data entry is a generic map, so it is serialised to JSON and read back
                    // to get a typed RewardDialogData.
                    jsonString = gson.toJson(task.getResult().get("data"));
                    RewardDialogData rewardDialogData = gson.fromJson(jsonString, RewardDialogData.class);
                    DialogFragment mergeRewardDialog = new MergeRewardDialog(gameView, rewardDialogData);
                    mergeRewardDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "Merge reward dialog.");

                    // Only the first reward is checked; an "undo" reward adds one undo and
                    // refreshes the counter view. An empty reward list throws into the catch after
                    // the dialog is already shown.
                    if (rewardDialogData.getRewards().get(0).getId().equals("undo")) {
                        undoRemaining++;
                        TextView tv = (TextView) ((AppCompatActivity) context).findViewById(R.id.tzfe_undo_remaining);
                        tv.setText(Integer.toString(undoRemaining));
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Something went wrong. Try after sometime.",
                            Toast.LENGTH_SHORT).show();
                }
                // Also reached after the catch, so the progress dialog closes on errors too.
                progressDialog.dismiss();
            }
        };

        // Listening on the main thread allows the dialog, toast and view updates inside the
        // listener.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

    }

    /**
     * Attempts to move the tiles, while combining equal neighbouring tiles. A move can be made if it
     * results in the movement of any tile.
     *
     * @param dir Direction to move. Up, right, down, or left.
     */
    public void moveTiles(int dir) {
        // No move is made without an active or connecting network; the check runs before anything
        // else, so animations keep running in that case.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (!isConnected) {
            new AlertDialog.Builder(context)
                    .setPositiveButton(R.string.continue_game, null)
                    .setTitle(R.string.undo_ad_not_loaded_title)
                    .setMessage(R.string.undo_ad_not_loaded_message)
                    .show();
            return;
        }

        // Cancelled before the move check, so even a refused swipe stops running animations.
        animator.cancelAnimations();

        // Refuses moves while an ad is pending or the game is over; nothing is saved in that case.
        if (!canMove()) {
            return;
        }

        boolean changed = false; // True if the swipe will result in a tile being moved.

        // Save old state before modifying it.
        saveState();

        // Determine direction to traverse the board per column or per row.
        Position direction = getDirection(dir);

        // Both axes run 0 to 3 and are reversed toward the move direction, so the tile nearest the
        // target edge moves first and frees space for those behind it. Moving right (dir 1) gives
        // traversalX [3, 2, 1, 0].
        ArrayList<Integer> traversalX = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            traversalX.add(i);
        }

        // Swap the traversal order if moving down or right.
        if (direction.x == 1) {
            Collections.reverse(traversalX);
        }

        ArrayList<Integer> traversalY = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            traversalY.add(i);
        }

        if (direction.y == 1) {
            Collections.reverse(traversalY);
        }

        /* Move and merge iteratively. */
        for (Tile[] row : board.tiles) {
            // Clears the merge marks left by the previous move, so each tile can take part in one
            // merge per move again.
            for (Tile tile : row) {
                boolean set = board.getTile(tile) != null;
                if (set) {
                    tile.mergedFrom = null;
                }
            }
        }
        for (int a : traversalX) {
            for (int b : traversalY) {
                Position pos = new Position(a, b);
                Tile tile = board.getTile(pos);

                if (tile != null) {
                    /* Save last position that satisfies the condition below. */
                    Position farthest = new Position(pos.x, pos.y);

                    Position next;
                    // Walks from the tile toward the edge while the next cell is in bounds and
                    // empty. For a tile at (0,1) moving right with (1,1) and (2,1) empty and (3,1)
                    // occupied, farthest ends at (2,1) and next at (3,1).
                    while (true) {
                        next = new Position(farthest.x + direction.x, farthest.y + direction.y);
                        boolean inBounds = board.isInBounds(next);
                        boolean set = board.getTile(next) != null;
                        if (!(inBounds && !set)) {
                            break;
                        }
                        farthest = next;
                    }

                    Position positions[] = {farthest, next};

                    // The occupant of the first blocking cell, if any, is the merge candidate.
                    Tile nextTile = board.getTile(positions[1]);

                    /* Merge tiles if they have the same value. Do not merge tiles that were merged
                    * during the current move. */
                    boolean mergeResult = (nextTile != null &&
                            nextTile.value == tile.value &&
                            nextTile.mergedFrom == null);
                    // The mergedFrom check blocks chain merges: a row 2,2,4 moved left first
                    // becomes a 4 with mergedFrom set, so the old 4 stops next to it, giving 4,4
                    // and not 8.
                    if (mergeResult) {
                        /* Update the state of the two tiles. */
                        Tile merged = new Tile(positions[1], tile.value * 2);

                        merged.mergedFrom = new Tile[]{tile, nextTile};

                        /* Update references. */
                        board.tiles[merged.x][merged.y] = merged;
                        // The moving tile's old cell is cleared and its coordinates are set to the
                        // merge cell. It stays referenced only through merged.mergedFrom.
                        board.tiles[tile.x][tile.y] = null;
                        tile.x = positions[1].x;
                        tile.y = positions[1].y;

                        // The extras carry the tile's starting cell (a, b) so the animator can
                        // draw it sliding into the merge cell.
                        int[] extras = new int[]{a, b};
                        animator.startAnimation(merged.x, merged.y, 0, 100000000L, 0L,
                                extras);
                        animator.startAnimation(merged.x, merged.y, 1, 100000000L,
                                100000000L, null);
                        // Adds the new tile's value: merging two 8s adds 16.
                        score += merged.value;
                        moveCount++;

                        // Bonus tile that grants undo.
                        if (rewardingTiles.contains(merged.value)) {
                            // With a threshold of 10 and lastUndoRewardMove 0, the merge that
                            // brings moveCount to 11 and makes a rewarding tile opens the dialog,
                            // and the next one needs moveCount above 21.
                            if (moveCount - lastUndoRewardMove > undoRewardThreshold) {
                                // Show the undo reward dialog.
                                DialogFragment newFragment = new UndoRewardDialog(gameView,
                                        new UndoRewardCallback(this), rewardData);
                                newFragment.setCancelable(false);
                                newFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                                        "Undo reward dialog.");
                                lastUndoRewardMove = moveCount;
                            }
                        }

                        // Keeps bestScore level with the score during play; the check just below
                        // it finds them already equal.
                        bestScore = Math.max(score, bestScore);

                        if (score >= bestScore) {
                            bestScore = score;
                        }

                        // While gameState is 0 or 1 the bar is 999999999, and while it is 2 or 3
                        // it is winScore. Reaching the bar with no ad pending moves 0 to 1 or 2 to
                        // 3, and the odd value then blocks moves.
                        if (merged.value >= (isPlaying() ? 999999999 : winScore)
                                && !isPendingAd()) {
                            gameState++;
                            updateBestScore();
                        }
                    } else {
                        /* Update the references on the board. */
                        Position pos1 = positions[0];
                        // A plain slide: the old cell is cleared before the new one is set, which
                        // also works when farthest equals the starting cell.
                        board.tiles[tile.x][tile.y] = null;
                        board.tiles[pos1.x][pos1.y] = tile;
                        tile.x = pos1.x;
                        tile.y = pos1.y;

                        // The third extra value, 0, sets this animation apart from the two-value
                        // merge extras.
                        int[] extras = new int[]{a, b, 0};
                        animator.startAnimation(positions[0].x , positions[0].y, 0, 100000000L,
                                0L,
                                extras);
                    }

                    /* Update game board change state.*/
                    boolean moved = !(pos.x == tile.x && pos.y == tile.y);
                    if (moved) {
                        changed = true;
                    }
                }
            }
        }

        // Refused or no-op swipes leave the history, spawn and game-over check untouched, although
        // saveState already overwrote the snapshot.
        if (changed) {
            // Commits the snapshot taken by saveState before this move, so undo returns to the
            // pre-move board.
            pushHistory();
            spawnTile();

            // The board is stuck only when it is full and no two orthogonal neighbours hold equal
            // values; the labelled break stops at the first pair found.
            boolean canMove = false;
            {
                /* If any cell is empty, the user can move. */
                boolean available = board.getAvailableCells().size() >= 1;

                if (!available) {
                    outer:
                    for (int a = 0; a < 4; a++) {
                        for (int b = 0; b < 4; b++) {
                            Position pos = new Position(a, b);
                            Tile tile = board.getTile(pos);
                            if (tile != null) {
                                int tileValue = tile.value;

                                /* If any adjacent cell has the same value, the user can move. */
                                for (int i = 0; i < 4; i++) {
                                    // Neighbours past the edge are looked up through board.getTile
                                    // like any other cell, and only a non-null equal tile counts
                                    // as a move.
                                    Position direction1 = getDirection(i);
                                    Position adjPos = new Position(a + direction1.x,
                                            b + direction1.y);
                                    Tile adjTile = board.getTile(adjPos);

                                    boolean match = adjTile != null && adjTile.value == tileValue;
                                    if (match) {
                                        canMove = true;
                                        break outer;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    canMove = true;
                }
            }

            // A stuck board ends the game with -1 unless an ad is pending, which keeps the odd
            // state.
            if (!canMove && !isPendingAd()) {
                gameState = -1;
                updateBestScore();
            }

            // AdHelper hears of the first changing move in each game only once, since startNewGame
            // resets the flag.
            if (!statsRecorded) {
                rewardAdHelper.onFirstMove();
                statsRecorded = true;
            }
        }

        // Runs on every path past the network check, so the view redraws even after a refused
        // move.
        gameView.refresh();
        gameView.invalidate();
    }

    public void startNewGame() {
        // The first call creates the board. Later calls push the finished game's last board into
        // board.history before clearing; this needs scoreHistory and moveHistory, which exist only
        // after an earlier call.
        if (board == null) {
            board = new Board(4, 4);
        } else {
            saveState();
            pushHistory();
            board.clear();
        }

        // A fresh animator drops any animations left from the previous game.
        animator = new TileAnimator(4, 4);

        if (score >= bestScore) {
            bestScore = score;
        }

        // Score and state are reset only after bestScore took the old score into account.
        score = 0;
        gameState = 0;

        for (int i = 0; i < 2; i++) {
            spawnTile();
        }

        boolean firstRun;
        // "first run" is true only until the first game is started; apply writes the false value
        // in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("first run", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("first run", false);
            editor.apply();
            firstRun = true;
        } else {
            firstRun = false;
        }
        gameView.firstRun = firstRun;
        gameView.boardReady = true;
        gameView.refresh();
        gameView.invalidate();

        // Each game starts with two undos, whatever was left from the last one.
        undoRemaining = 2;

        // Both histories restart with a base entry of 0 for the new game, which undo never pops
        // because it needs more than one entry.
        scoreHistory = new ArrayList<Long>() {{
            add((long) 0);
        }};
        statsRecorded = false;
        moveHistory = new ArrayList<Integer>() {{
            add(0);
        }};
    }

    /**
     * Copies values into new Tile objects, so changes to board.tiles during the move do not alter
     * the snapshot.
     */
    public final void saveState() {
        for (int a = 0; a < board.tiles.length; a++) {
            for (int b = 0; b < board.tiles[0].length; b++) {
                if (board.tiles[a][b] == null) {
                    board.snapshot[a][b] = null;
                } else {
                    board.snapshot[a][b] = new Tile(a, b, board.tiles[a][b].value);
                }
            }
        }
        // Score and state are saved alongside the board, so all three can be restored together.
        savedScore = score;
        savedGameState = gameState;
    }

    /**
     * Each call appends one board copy and one entry to each of the two lists; undo removes one of
     * each, and the three stay paired.
     */
    public final void pushHistory() {
        // The new entry is a fixed 4x4 array, while the copy loop runs over the snapshot's size.
        board.history.add(new Tile[4][4]);

        for (int a = 0; a < board.snapshot.length; a++) {
            for (int b = 0; b < board.snapshot[0].length; b++) {
                if (board.snapshot[a][b] == null) {
                    board.history.get(board.history.size() - 1)[a][b] = null;
                } else {
                    board.history.get(board.history.size() - 1)[a][b] =
                            new Tile(a, b, board.snapshot[a][b].value);
                }
            }
        }
        scoreHistory.add(savedScore);
        moveHistory.add(savedGameState);
    }

    /**
     * Restores the board, score and state from the last history entries and uses one undo.
     * The first entry of scoreHistory and moveHistory belongs to the new game itself, so
     * nothing is restored before the first move of a game.
     */
    public void undo() {
        // Does nothing when no undos are left or when only the game's base entry remains.
        if (undoRemaining <= 0 || scoreHistory.size() <= 1) {
            return;
        }
        animator.cancelAnimations();

        // The entry is removed, so repeated undos step further back, one changing move each.
        Tile[][] last = board.history.remove(board.history.size() - 1);
        for (int a = 0; a < last.length; a++) {
            for (int b = 0; b < last[0].length; b++) {
                // Fresh tiles keep later moves from changing anything still held in the history.
                board.tiles[a][b] = last[a][b] == null ? null : new Tile(a, b, last[a][b].value);
            }
        }
        // Restoring gameState can turn a finished or ad-pending game back into a playable one.
        score = scoreHistory.remove(scoreHistory.size() - 1);
        gameState = moveHistory.remove(moveHistory.size() - 1);

        undoRemaining--;
        // Needs the activity's counter view to exist; it is the same view that showMergeReward
        // updates.
        TextView tv = (TextView) ((AppCompatActivity) context).findViewById(R.id.tzfe_undo_remaining);
        tv.setText(Integer.toString(undoRemaining));

        gameView.refresh();
        gameView.invalidate();
    }

    /**
     * Overwrites whatever is in the target cell, so callers must pass a free position, as
     * spawnTile does.
     */
    public final void placeTile(Tile tile) {
        board.tiles[tile.x][tile.y] = tile;
        animator.startAnimation(tile.x, tile.y, -1, 100000000L, 100000000L, null);
    }

    public void initAds(Context context) {
        // one listener for the game, however often the ads are set up again
        UnityAds.removeListener(unityListener);
        UnityAds.addListener(unityListener);

        // Test mode is on only when the app's package name equals this debug identifier.
        boolean testMode = (context.getApplicationContext().getPackageName()).equals("com.example.earnrealcash.debug");

        // Initialisation is started before the two loads, so the placements are requested right
        // after it.
        UnityAds.initialize(gameView.activity, gameId, testMode);

        // load the undo ad
        UnityLoadListener unityLoadListener = new UnityLoadListener();
        // The load listeners have empty bodies, so load results are not tracked.
        // onShowSubmitScoreAd instead checks readiness when the ad is asked for.
        UnityAds.load(placementId, unityLoadListener);

        // load the score submission ad
        unityLoadListener = new UnityLoadListener();
        UnityAds.load(submitScorePlacementId, unityLoadListener);


        // Replaces rewardedAd each time, so after y runs the next rewarded ad comes from this new
        // object.
        rewardedAd = com.facebook.react.h_2.i0(context);
        // Passes this object to the new ad, with the string resource game_rewarded_ad used in the
        // call below.
        rewardedAd.b(this);
        rewardedAd.a(this.context.getString(R.string.game_rewarded_ad), new d.f.b.d.a.c_2.a_2().a());
    }

    /**
     * moveTiles uses this check to decide whether a swipe may run at all.
     */
    public boolean canMove() {
        return !isPendingAd() && gameState != -1;
    }

    @Override
    public void r0(q5 rewardItem) {
        // Only sets rewardEarned, which nothing in this class reads back.
        rewardEarned = true;
    }

    @Override
    public void y() {
        // Release the current rewarded ad, then set up the ads again.
        v5 ad = rewardedAd;
        // Releases the ad under the lock on ad.c; a RemoteException from e1 is only logged, and
        // the ads are set up again either way.
        synchronized (ad.c) {
            ad.d_5.d = null;
            h5 adService = ad.a;
            if (adService != null) {
                try {
                    adService.e1(new d.f.b.d.f.b_2<>(context));
                } catch (RemoteException e) {
                    d.f.b.d.e.s.f_2.c2("#007 Could not call remote method.", e);
                }
            }
        }
        // Re-runs the whole setup: it swaps the Unity listener, initialises Unity again, reloads
        // both placements and builds a new rewardedAd.
        initAds(context);
    }

    /**
     * These overrides and onRewardedVideoCompleted have empty bodies, so those callbacks change no
     * game state.
     */
    @Override
    public void A() {

    }

    @Override
    public void B() {

    }

    @Override
    public void Y(int errorCode) {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void q0() {
    }

    @Override
    public void s() {
    }

    /**
     * Registered by initAds for every placement; only a finish is acted on.
     */
    public class UnityListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Skipped or failed plays give nothing and leave awaitingMergeReward set for a later
            // completion.
            if (UnityAds.FinishState.COMPLETED == finishState) {
                // Only the undo-claim placement counts; a completed submit-score ad never grants
                // the merge reward.
                if (awaitingMergeReward && placementId.equals(TelvoDor.this.placementId)) {
                    showMergeReward();
                    // Cleared right after the call, so one completed ad requests one merge reward.
                    awaitingMergeReward = false;
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }

    /**
     * Both callbacks have empty bodies, so a failed load is neither retried nor reported.
     */
    public class UnityLoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String s) {

        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {

        }
    }

    /**
     * Used when showing the submit-score ad; its empty callbacks mean no outcome of that ad
     * affects the game.
     */
    public class UnityShowListener implements IUnityAdsShowListener {
        @Override
        public void onUnityAdsShowStart(String s) {

        }

        @Override
        public void onUnityAdsShowClick(String s) {

        }

        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        }
    }
}
