/*
 * Handles the app's side of a contest run. startTimer arms a one-shot restart that fires after the
 * revive window unless it is cancelled first. submitScore cancels any pending restart and passes
 * gameId and score with the name "submitContestScore". Only a "success" status leads to a toast
 * with the best score, then onSubmit and then onRestart. A failed call, or any other status, shows
 * only the failure toast and leaves the run where it is.
 */
package app.earn.core.games;

import android.widget.Toast;

import com.google.android.gms.tasks.TaskExecutors;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.games.ContestGameActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The app's side of a contest run. The page calls startTimer() when a run ends with a revive
 * offer: unless the player revives (ReviveRunnable) within the revive window, the page restarts.
 * submitScore sends the score ("submitContestScore"), then the submit ad shows and a new run starts.
 */
public class ContestSessionHelper {
    /**
     * Ten seconds, the delay between startTimer and onRestart.
     */
    public static final long REVIVE_WINDOW_MS = 10000;

    public interface Callback {
        void onRestart();

        void onSubmit();
    }

    public final ContestGameActivity activity;
    public final Callback callback;
    public final int gameId;
    /**
     * Null until the first startTimer; after a cancel it still holds the cancelled Timer.
     */
    public Timer timer;

    public ContestSessionHelper(ContestGameActivity activity, Callback callback, int gameId) {
        this.activity = activity;
        this.callback = callback;
        this.gameId = gameId;
    }

    public void startTimer() {
        // Any earlier timer is cancelled first so two restarts can't be queued.
        if (timer != null)
            timer.cancel();
        // A cancelled Timer can't schedule again, so each call makes a new one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, so onRestart is posted to
                // the UI thread.
                activity.runOnUiThread(callback::onRestart);
            }
        }, REVIVE_WINDOW_MS);
    }

    public void submitScore(long score) {
        // Cancelled first so the revive-window restart can't fire while the score is being sent.
        if (timer != null)
            timer.cancel();
        HashMap<String, Object> data = new HashMap<>();
        data.put("gameId", gameId);
        data.put("score", score);
        d.f.d.z.i.b().a("submitContestScore", data, new d.f.d.z.n())
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
                    // A failed task gives null instead of calling getResult, which would throw, so
                    // it falls to the failure toast.
                    Map<?, ?> result = task.isSuccessful() ? (Map<?, ?>) task.getResult().a() : null;
                    if (result != null && "success".equals(result.get("status"))) {
                        Number best = (Number) ((Map<?, ?>) result.get("data")).get("best");
                        Toast.makeText(activity, activity.getString(R.string.contest_score_submitted,
                                best.longValue()), Toast.LENGTH_SHORT).show();
                        callback.onSubmit();
                        // The restart comes after onSubmit, so a new run begins once the submit ad
                        // has been asked for.
                        callback.onRestart();
                    } else {
                        Toast.makeText(activity, R.string.contest_score_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
