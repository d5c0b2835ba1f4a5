package app.data.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviren.earnrealcash.model.GameTier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each contest game's prize tiers and leaderboard once the dashboard has fetched them,
 * and sends game-play reward claims to the "claimGameReward" function.
 */
public class DataHelper {
    private static final String PREFS = "game_data";

    // minutes of play claimed for a game type (THIRD_PARTY_GAMES or CASUAL_GAMES)
    public static Task<HashMap<String, Object>> claimCoins(long minutes, String source) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("minutes", (int) minutes);
        data.put("gameType", source);
        return d.f.d.z.i.b().a("claimGameReward", data, new d.f.d.z.n())
                .continueWith(task -> (HashMap<String, Object>) task.getResult().a());
    }

    public static List<GameTier> getGameTiers(Context context, int gameId) {
        return read(context, "tiers_" + gameId, new TypeToken<List<GameTier>>() {});
    }

    // the leaderboard rows ({name, score}, best first) of the game's latest contest
    public static List<Map<String, Object>> getGameMetaData(Context context, int gameId) {
        return read(context, "leaderboard_" + gameId, new TypeToken<List<Map<String, Object>>>() {});
    }

    public static void keepGameData(Context context, int gameId, List<GameTier> tiers,
                                    List<Map<String, Object>> leaderboard) {
        Gson gson = new Gson();
        prefs(context).edit()
                .putString("tiers_" + gameId, gson.toJson(tiers))
                .putString("leaderboard_" + gameId, gson.toJson(leaderboard))
                .apply();
    }

    // a contest document's "scores" {uid: {name, score}} as rows, highest score first
    public static List<Map<String, Object>> leaderboard(Object scores) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (scores instanceof Map) {
            for (Object row : ((Map<?, ?>) scores).values()) {
                rows.add((Map<String, Object>) row);
            }
        }
        rows.sort((a, b) -> Long.compare(((Number) b.get("score")).longValue(),
                ((Number) a.get("score")).longValue()));
        return rows;
    }

    private static <T> T read(Context context, String key, TypeToken<T> type) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type.getType());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
