package app;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.TaskExecutors;

import app.functions.ResultParser;

import java.util.HashMap;

/**
 * Game-session helper of the 2048 game: starts new games and submits scores to the contest of
 * gameId, after which the submit-score ad is shown (AdHelperCallback).
 */
public class AdHelper {

    public interface AdHelperCallback {
        void onStartNewGame();

        void onShowSubmitScoreAd();
    }

    public final Context context;
    public final AdHelperCallback callback;
    public final int gameId;

    // Whether the current game had its first move.
    public boolean gameStarted = false;

    public AdHelper(Context context, AdHelperCallback callback, int gameId) {
        this.context = context;
        this.callback = callback;
        this.gameId = gameId;
    }

    public void onFirstMove() {
        gameStarted = true;
    }

    public void newGame() {
        gameStarted = false;
        callback.onStartNewGame();
    }

    // Sends the score; a submitted score is followed by the submit-score ad.
    public void submitScore(long score) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("gameId", gameId);
        data.put("score", score);
        d.f.d.z.i.b().a("submitContestScore", data, new d.f.d.z.n())
                .continueWith(new ResultParser())
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
                    if (task.isSuccessful() && "success".equals(task.getResult().get("status"))) {
                        Object best = ((HashMap) task.getResult().get("data")).get("best");
                        Toast.makeText(context, "Score submitted. Your best: " + best,
                                Toast.LENGTH_SHORT).show();
                        callback.onShowSubmitScoreAd();
                    } else {
                        Toast.makeText(context, "Something went wrong. Try after sometime.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
