/*
 * Runs after both dashboard fetches finish, whether they succeeded or not, and always closes the
 * loading dialog first. If either fetch failed, it only shows a toast and leaves the stored data
 * and the views unchanged. Otherwise it turns the game's tiers into GameTier objects and builds
 * the leaderboard from the first contest document's scores. Both are stored through DataHelper,
 * and only then are the tier strip and the tabs set up.
 */
package app.earn.main;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.data.main.DataHelper;
import app.earn.main.adapters.GameTierAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviren.earnrealcash.GameDashboardActivity;
import com.velviren.earnrealcash.model.GameTier;

import d.f.d.y.h_2;
import d.f.d.y.x;
import d.f.d.y.y;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Both dashboard fetches are done: the tiers of games/{gameId} and the scores of the latest
 * contest are kept in DataHelper, then the tier strip and the leaderboard tabs are shown.
 */
public class ContestListener implements OnCompleteListener<Void> {
    public final GameDashboardActivity activity;
    public final Task<h_2> gameTask;
    public final Task<y> contestTask;

    public ContestListener(GameDashboardActivity activity, Task<h_2> gameTask, Task<y> contestTask) {
        this.activity = activity;
        this.gameTask = gameTask;
        this.contestTask = contestTask;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        activity.loadingDialog.dismiss();
        if (!gameTask.isSuccessful() || !contestTask.isSuccessful()) {
            Toast.makeText(activity, "Something went wrong. Try later.", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        // The tiers value is written to JSON and read back with a TypeToken to get typed GameTier
        // objects.
        List<GameTier> tiers = gson.fromJson(gson.toJson(gameTask.getResult().e("tiers", List.class)),
                new TypeToken<List<GameTier>>() {}.getType());
        // A null list becomes an empty one, so the adapter and the stored JSON never hold null.
        if (tiers == null) tiers = new ArrayList<>();
        Iterator<?> contests = contestTask.getResult().iterator();
        List<Map<String, Object>> leaderboard =
                DataHelper.leaderboard(contests.hasNext() ? ((x) contests.next()).f().get("scores") : null);
        // Stored before the views are set up, so a TodayFragment view created afterwards reads
        // these rows.
        DataHelper.keepGameData(activity, activity.gameId, tiers, leaderboard);

        activity.leagueRecyclerView.setAdapter(new GameTierAdapter(tiers));
        activity.setupTabs();
    }
}
